#!/usr/bin/env bash
# Installs what is missing and starts the servers that the app and its tests talk to, on loopback
# only: the TransCommu stand-in (Node.js) and the Parse server (parse-server on PostgreSQL with
# PostGIS, seeded from parse-server/seed.json). Leaves in .run/:
#   hosts           a hosts file (-Djdk.net.hosts.file) mapping the services' names to loopback
#   truststore.p12  the servers' self-signed certificates (-Djavax.net.ssl.trustStore, "changeit")
#   *.pid, *.log    the servers' processes and output
# The certificates are made here, at set-up time, and never committed.
#   bash src/build/servers.sh start | stop
set -euo pipefail
cd "$(dirname "$0")/../.."
RUN=$PWD/.run
SERVERS=("transcommu.lorralix.com 127.0.0.3" "api.parse.com 127.0.0.2")
PG_VERSION=15

install() {
  local need=()
  command -v node >/dev/null || need+=(nodejs)
  command -v openssl >/dev/null || need+=(openssl)
  command -v keytool >/dev/null || need+=(default-jdk-headless)
  dpkg -s "postgresql-$PG_VERSION" >/dev/null 2>&1 || need+=("postgresql-$PG_VERSION")
  dpkg -s "postgresql-$PG_VERSION-postgis-3" >/dev/null 2>&1 || need+=("postgresql-$PG_VERSION-postgis-3")
  if [ ${#need[@]} -gt 0 ]; then
    apt-get update -qq
    DEBIAN_FRONTEND=noninteractive apt-get install -y -qq "${need[@]}"
  fi
  [ -d parse-server/node_modules ] || (cd parse-server && npm ci --no-audit --no-fund --loglevel=error)
}

# PostgreSQL's own cluster, with the role and database that parse-server/config.json names
database() {
  [ -d "/etc/postgresql/$PG_VERSION/main" ] || pg_createcluster "$PG_VERSION" main >/dev/null
  pg_ctlcluster "$PG_VERSION" main start >/dev/null 2>&1 || pg_ctlcluster "$PG_VERSION" main status >/dev/null
  su postgres -c "psql -qtAc \"SELECT 1 FROM pg_roles WHERE rolname = 'parse'\"" | grep -q 1 ||
    su postgres -c "psql -qc \"CREATE ROLE parse LOGIN SUPERUSER PASSWORD 'parse'\""
  su postgres -c "psql -qtAc \"SELECT 1 FROM pg_database WHERE datname = 'parse'\"" | grep -q 1 ||
    su postgres -c "createdb -O parse parse"
}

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
  install
  certificates
  database
  node stubs/transcommu/server.js "$RUN/transcommu.lorralix.com.key" "$RUN/transcommu.lorralix.com.crt" \
    127.0.0.3 443 > "$RUN/transcommu.log" 2>&1 &
  echo $! > "$RUN/transcommu.pid"
  node parse-server/index.js "$RUN/api.parse.com.key" "$RUN/api.parse.com.crt" \
    127.0.0.2 443 > "$RUN/parse.log" 2>&1 &
  echo $! > "$RUN/parse.pid"
  wait_for 127.0.0.3 443
  wait_for 127.0.0.2 443 || { cat "$RUN/parse.log" >&2; return 1; }
}

case "${1:-start}" in
  start) start ;;
  stop) stop ;;
  *) echo "usage: $0 start|stop" >&2; exit 2 ;;
esac
