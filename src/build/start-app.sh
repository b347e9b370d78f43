#!/usr/bin/env bash
# Starts the app under Robolectric, its host here, from the manifest's launcher activity and
# prints what the screen shows (StartApp), with the servers the app talks to running.
set -euo pipefail
cd "$(dirname "$0")/../.."
bash src/build/servers.sh start
trap 'bash src/build/servers.sh stop' EXIT
mvn -B -q -ntp test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
