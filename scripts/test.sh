#!/usr/bin/env bash
# The test command: PostgreSQL ready, the stubs module installed, then the program built and tested.
set -euo pipefail
cd "$(dirname "$0")/.."
bash scripts/db.sh
mvn -B -q -f stubs/pom.xml install
mvn -B test
