#!/bin/sh
# Makes R.java for the app, for every R package that the code imports and for every AAR that carries
# resources, and the binary resource apk that Robolectric loads (aapt v1; first -S wins).
set -e
base="$1"; target="$2"; out="${3:-$2}"
aar="$target/aar/main"
res="-S $base/src/main/res"
pkgs="com.evmebex.chatroom:com.evmebex.common:com.evmebex.pay:com.evmebex.chatroomres:com.evmebex.widgets:com.evmebex.android.redpacket:com.evmebex.vip:com.evmebex.share:com.evmebex.fulltop:com.evmebex.apng.saku:com.luck.picture.lib:com.evmebex.webview:com.evmebex.reactnative:com.evmebex.android.lib:com.evmebex.voicerecord:com.evmebex.update_download_lib:com.evmebex.image:com.evmebex.im.sdk:com.evmebex.beans:com.evmebex.component"
for d in "$aar"/*/; do
  [ -d "$d/res" ] || continue
  res="$res -S $d/res"
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
  [ -n "$p" ] && pkgs="$pkgs:$p"
done
# the React Native modules' sources fetched by build/npm.sh
for m in "$base"/.npm-src/*/android/src/main "$base"/.npm-src/*/android/*/src/main; do
  [ -f "$m/AndroidManifest.xml" ] || continue
  [ -d "$m/res" ] && res="$res -S $m/res"
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$m/AndroidManifest.xml" | head -n 1)
  [ -n "$p" ] && pkgs="$pkgs:$p"
done
r="$out/generated-sources/r"; [ -n "$3" ] && r="$out"
mkdir -p "$r"
assets=""; [ -d "$base/src/main/assets" ] && assets="-A $base/src/main/assets"
exec aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" $assets \
  -I /usr/share/android-framework-res/framework-res.apk $res --extra-packages "$pkgs" \
  -J "$r" -F "$out/app-resources.ap_"
