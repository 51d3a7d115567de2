#!/bin/sh
# Puts React Native 0.59.10, which the npm registry serves (Maven Central has only <= 0.20.1), into the local
# Maven repository, from the AAR and POM that its npm package carries. Run it before Maven (README, .ci/run).
set -e
m2="${HOME}/.m2/repository/com/facebook/react/react-native/0.59.10"
[ -f "$m2/react-native-0.59.10.aar" ] && [ -f "$m2/react-native-0.59.10.pom" ] && exit 0
tmp=$(mktemp -d)
(cd "$tmp" && npm pack --silent react-native@0.59.10 >/dev/null && tar xzf react-native-0.59.10.tgz package/android)
mkdir -p "$m2"; rm -f "$m2"/*.lastUpdated
cp "$tmp/package/android/com/facebook/react/react-native/0.59.10/react-native-0.59.10.aar" \
   "$tmp/package/android/com/facebook/react/react-native/0.59.10/react-native-0.59.10.pom" "$m2/"
rm -rf "$tmp"
