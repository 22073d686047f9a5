#!/usr/bin/env bash
# Unpacks the Android libraries (AARs) that Maven copied to target/aars, puts their classes on the class path
# (target/classes), compiles their resources and the app's with aapt2, links one resource APK and writes R for
# the app and every library package, and tells Robolectric where the manifest and the APK (with src/main/assets) are.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/aar $T/classes $T/generated-sources/r
pkgs="app:app.resources:com.facebook:com.cyvazo.sdk.interaction:app.common:common:commonres:design:jobs:lokal.feature.dynamic.content:lokal.libraries.common:lokal.libraries.design:res:resources:so:uiresources"
libres=()
for aar in $T/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar/$name
  if [ ! -f "$dir/.done" ] || [ "$aar" -nt "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for j in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$j" ] || continue
      unzip -q -o "$j" -d $T/classes -x 'META-INF/*'
      unzip -Z1 "$j" | grep '\.class$' >> "$dir/classes.txt" || true
      # Kotlin finds a library's top-level functions (switchMap, viewModelScope, ...) through its module file.
      unzip -q -o "$j" 'META-INF/*.kotlin_module' -d $T/classes 2>/dev/null || true
    done
    # androidx.media's resources (media notification layouts) make Debian's aapt2 crash while it writes R:
    # its classes are kept, its resources left out.
    if [ "$name" != media ] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      aapt2 compile --dir "$dir/res" -o "$dir/res.zip"
    fi
    touch "$dir/.done"
  fi
  [ -f "$dir/res.zip" ] || continue
  libres+=(-R "$dir/res.zip")
  p=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  pkgs="$pkgs:$p"
done
# Class files in target/classes that no library brought are the app's own from an earlier build: remove them, so a
# file taken out of the build list can't be found there still.
cat $T/aar/*/classes.txt 2>/dev/null | sort -u > $T/lib-classes.txt
(cd $T/classes && find . -name '*.class' | sed 's#^\./##' | sort) | comm -23 - $T/lib-classes.txt \
  | (cd $T/classes && xargs -r rm -f)
aapt2 compile --dir src/main/res -o $T/app-res.zip
rm -rf $T/generated-sources/r; mkdir -p $T/generated-sources/r
rm -f $T/resources.ap_
aapt2 link -o $T/resources.ap_ -I $T/android-all-14.jar --manifest src/main/AndroidManifest.xml \
  --java $T/generated-sources/r --auto-add-overlay --extra-packages "$pkgs" "${libres[@]}" -R $T/app-res.zip -A src/main/assets 2>&1 \
  | { grep -v "Unknown chunk type" || true; }
[ -f $T/resources.ap_ ] || { echo "aapt2 link failed"; exit 1; }
mkdir -p $T/classes/com/android/tools
cat > $T/classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
P
