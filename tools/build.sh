#!/usr/bin/env bash
# Builds the app and runs all tests (the README's test command). Extra args go to mvn.
set -euo pipefail
cd "$(dirname "$0")/.."
# C1-only JIT (a MAVEN_OPTS setting on these machines) makes the in-process Kotlin compile ~30% slower
export MAVEN_OPTS="${MAVEN_OPTS:-}"; MAVEN_OPTS="${MAVEN_OPTS//-XX:TieredStopAtLevel=1/}"
exec mvn -B clean test "$@"
