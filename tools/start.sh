#!/usr/bin/env bash
# Starts the program under Robolectric as Android would: ResultsApplication from the manifest, then the launcher
# activity; prints what the first screen shows and saves a screenshot. A deep link given as the argument is
# delivered as the launching intent's data.   usage: tools/start.sh [deep link]
set -euo pipefail
cd "$(dirname "$0")/.."
# one build: the test run compiles the program with the start's test
status=0
mvn -B -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false -Dstart.deeplink="${1:-}" || status=$?
for c in com/dradatro/android/results/ResultsApplication com/dradatro/android/results/MainActivity; do
  if [ ! -f "target/classes/$c.class" ]; then
    echo "The program cannot start yet: $c has not joined the build (see README.md, 'What is not built yet')." >&2
    exit 1
  fi
done
exit $status
