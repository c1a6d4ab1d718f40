#!/usr/bin/env bash
# Starts the app under Robolectric as the launcher does: SplashActivity, then the home screen it
# opens. A PNG of each screen reached is saved under target/screens/.
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -B -q test -Dtest=AppStartTest -Dsurefire.failIfNoSpecifiedTests=false "$@"
ls target/screens/
