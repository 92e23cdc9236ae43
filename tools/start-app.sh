#!/usr/bin/env bash
# Starts the app as a user opens it, on Robolectric (the Android host here), against the backend stand-in on a free
# local port; writes what shows to app/target/start-screenshot.png and app/target/start-texts.txt. Extra args go to mvn.
set -euo pipefail
cd "$(dirname "$0")/.."
export MAVEN_OPTS="${MAVEN_OPTS:-}"; MAVEN_OPTS="${MAVEN_OPTS//-XX:TieredStopAtLevel=1/}"
exec mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false "$@"
