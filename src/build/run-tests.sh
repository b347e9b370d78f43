#!/usr/bin/env bash
# Installs what the build needs when it is missing, starts the servers the tests talk to
# (src/build/servers.sh, which installs theirs), then builds and runs every test.
#   bash src/build/run-tests.sh
set -euo pipefail
cd "$(dirname "$0")/../.."

need=()
command -v aapt >/dev/null || need+=(aapt)
[ -f /usr/share/android-framework-res/framework-res.apk ] || need+=(android-framework-res)
command -v unzip >/dev/null || need+=(unzip)
command -v mvn >/dev/null || need+=(maven)
if [ ${#need[@]} -gt 0 ]; then
  apt-get update -qq
  DEBIAN_FRONTEND=noninteractive apt-get install -y -qq "${need[@]}"
fi

bash src/build/servers.sh start
trap 'bash src/build/servers.sh stop' EXIT
mvn -B -ntp clean test
