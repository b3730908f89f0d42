#!/usr/bin/env bash
# Installs what the build and the program need when missing (PostgreSQL, thrift-compiler, fonts-open-sans), starts PostgreSQL on
# this machine and creates the role and databases: esus for the program (application.properties) and esus_test
# for the tests (src/test/resources/config/application.properties), both owned by esus/esus.
set -euo pipefail
missing=()
command -v thrift >/dev/null || missing+=(thrift-compiler)
command -v pg_lsclusters >/dev/null || missing+=(postgresql)
[ -f /usr/share/fonts/truetype/open-sans/OpenSans-Regular.ttf ] || missing+=(fonts-open-sans)
if [ ${#missing[@]} -gt 0 ]; then
    apt-get update -qq
    DEBIAN_FRONTEND=noninteractive apt-get install -y -qq "${missing[@]}" >/dev/null
fi
if ! pg_lsclusters -h | grep -q .; then
    pg_createcluster "$(ls /usr/lib/postgresql | sort -n | tail -1)" main >/dev/null
fi
pg_lsclusters -h | while read -r ver cluster _ status _; do
    [ "$status" = online ] || pg_ctlcluster "$ver" "$cluster" start
done
psql_pg() { su postgres -c "psql -v ON_ERROR_STOP=1 -qtA -c \"$1\""; }
[ "$(psql_pg "select 1 from pg_roles where rolname = 'esus'")" = 1 ] || psql_pg "create role esus login password 'esus'"
for db in esus esus_test; do
    [ "$(psql_pg "select 1 from pg_database where datname = '$db'")" = 1 ] || psql_pg "create database $db owner esus"
done
