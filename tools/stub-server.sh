#!/usr/bin/env bash
# Starts the backend stand-in (stubs/server) alone: bash tools/stub-server.sh [port]   (default 8080, 0 = any free port)
set -euo pipefail
cd "$(dirname "$0")/.."
GSON=$(find "${HOME}/.m2/repository/com/google/code/gson/gson/2.13.1" -name 'gson-2.13.1.jar' 2>/dev/null | head -1)
[ -n "$GSON" ] || { mvn -B -q dependency:get -Dartifact=com.google.code.gson:gson:2.13.1; GSON=$HOME/.m2/repository/com/google/code/gson/gson/2.13.1/gson-2.13.1.jar; }
OUT=target/stub-server; rm -rf "$OUT"; mkdir -p "$OUT"
javac -d "$OUT" -cp "$GSON" $(find stubs/server/java -name '*.java')
exec java -cp "$OUT:$GSON" stubs.server.StubServer "${1:-8080}"
