#!/usr/bin/env bash
# The README's example: starts the TransCommu stand-in and runs WebServiceExample against it.
set -euo pipefail
cd "$(dirname "$0")/../.."
bash src/build/servers.sh start
trap 'bash src/build/servers.sh stop' EXIT
mvn -B -q -ntp test-compile dependency:build-classpath -Dmdep.outputFile=target/test-classpath.txt
java -Djdk.net.hosts.file=.run/hosts -Djavax.net.ssl.trustStore=.run/truststore.p12 \
  -Djavax.net.ssl.trustStorePassword=changeit \
  -cp "target/classes:target/test-classes:$(cat target/test-classpath.txt)" com.lorralix.translations.api.WebServiceExample
