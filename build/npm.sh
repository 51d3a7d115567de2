#!/bin/sh
# Fetches what the npm registry serves and Maven Central doesn't, before Maven runs (README, .ci/run):
# React Native 0.59.10 (its AAR and POM, put into the local Maven repository) and the Java sources of the
# React Native modules the app registers (into .npm-src/<name>/android, compiled by the build with stubs/).
set -e
root=$(cd "$(dirname "$0")/.." && pwd)
m2="${HOME}/.m2/repository/com/facebook/react/react-native/0.59.10"
if [ ! -f "$m2/react-native-0.59.10.aar" ] || [ ! -f "$m2/react-native-0.59.10.pom" ]; then
  tmp=$(mktemp -d)
  (cd "$tmp" && npm pack --silent react-native@0.59.10 >/dev/null && tar xzf react-native-0.59.10.tgz package/android)
  mkdir -p "$m2"; rm -f "$m2"/*.lastUpdated
  cp "$tmp/package/android/com/facebook/react/react-native/0.59.10/react-native-0.59.10.aar" \
     "$tmp/package/android/com/facebook/react/react-native/0.59.10/react-native-0.59.10.pom" "$m2/"
  rm -rf "$tmp"
fi
for spec in react-native-svg@9.5.1 react-native-linear-gradient@2.5.4 rn-fetch-blob@0.10.15 react-native-fs@2.13.3 \
    react-native-sound@0.10.12 react-native-view-shot@2.6.0 react-native-gesture-handler@1.3.0 \
    react-native-code-push@5.6.1 react-native-picker@4.3.7 react-native-image-capinsets@0.5.0 \
    react-native-audio@4.3.0 aliyun-oss-react-native@1.0.0-alpha.7; do
  name=${spec%@*}
  [ -d "$root/.npm-src/$name/android" ] && continue
  tmp=$(mktemp -d)
  (cd "$tmp" && npm pack --silent "$spec" >/dev/null && tar xzf ./*.tgz)
  mkdir -p "$root/.npm-src/$name"
  # sources, resources and manifests only (some packages ship build outputs too)
  (cd "$tmp/package" && find android -path '*/build' -prune -o \( -path '*/src/main/*' \) -type f -print \
    | tar cf - -T - | tar xf - -C "$root/.npm-src/$name")
  rm -rf "$tmp"
done
