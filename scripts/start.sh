#!/usr/bin/env bash
# Starts the back end against the PostgreSQL of this machine.
set -euo pipefail
cd "$(dirname "$0")/.."
bash scripts/db.sh
mvn -B -q -f stubs/pom.xml install
mvn -B -q -DskipTests package
exec java -jar target/esus-backend-1.0.0.jar
