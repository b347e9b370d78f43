#!/usr/bin/env bash
# Starts the servers that the app and its tests talk to, on loopback only, and leaves in .run/:
#   hosts           a hosts file (-Djdk.net.hosts.file) mapping the services' names to loopback
#   truststore.p12  the servers' self-signed certificates (-Djavax.net.ssl.trustStore, "changeit")
#   *.pid, *.log    the servers' processes and output
# The certificates are made here, at set-up time, and never committed.
#   bash src/build/servers.sh start | stop
set -euo pipefail
cd "$(dirname "$0")/../.."
RUN=$PWD/.run
SERVERS=("transcommu.lorralix.com 127.0.0.3")

stop() {
  for pid in "$RUN"/*.pid; do
    [ -f "$pid" ] && kill "$(cat "$pid")" 2>/dev/null || true
    rm -f "$pid"
  done
}

certificates() {
  mkdir -p "$RUN"
  : > "$RUN/hosts"
  rm -f "$RUN/truststore.p12"
  for server in "${SERVERS[@]}"; do
    read -r name address <<< "$server"
    echo "$address $name" >> "$RUN/hosts"
    openssl req -x509 -newkey rsa:2048 -nodes -days 30 -subj "/CN=$name" \
      -addext "subjectAltName=DNS:$name" -keyout "$RUN/$name.key" -out "$RUN/$name.crt" 2>/dev/null
    keytool -importcert -noprompt -alias "$name" -file "$RUN/$name.crt" \
      -keystore "$RUN/truststore.p12" -storetype PKCS12 -storepass changeit >/dev/null 2>&1
  done
}

# wait_for <address> <port>
wait_for() {
  for _ in $(seq 1 100); do
    if (exec 3<>"/dev/tcp/$1/$2") 2>/dev/null; then return 0; fi
    sleep 0.2
  done
  echo "no server on $1:$2" >&2
  return 1
}

start() {
  stop
  certificates
  node stubs/transcommu/server.js "$RUN/transcommu.lorralix.com.key" "$RUN/transcommu.lorralix.com.crt" \
    127.0.0.3 443 > "$RUN/transcommu.log" 2>&1 &
  echo $! > "$RUN/transcommu.pid"
  wait_for 127.0.0.3 443
}

case "${1:-start}" in
  start) start ;;
  stop) stop ;;
  *) echo "usage: $0 start|stop" >&2; exit 2 ;;
esac
