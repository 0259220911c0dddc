#!/usr/bin/env bash
# Build helper, run by Maven in generate-sources: unpacks the AARs that Maven copied, puts their
# classes on the class path (target/classes), links the resources with aapt into R classes and
# target/resources.ap_, and writes Robolectric's test config.
set -euo pipefail
top=$(cd "$(dirname "$0")/.." && pwd)
cd "$top"
t=target
fw=/usr/share/android-framework-res/framework-res.apk

# 1. AARs: unpack each, classes into target/classes (what an earlier run put there goes first)
mkdir -p $t/classes $t/aar
if [ -f $t/aar-classes.list ]; then
  (cd $t/classes && xargs -r rm -f < ../aar-classes.list) || true
fi
: > $t/aar-classes.list
pkgs=()
resargs=()
for aar in $t/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$t/aar/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
    if [ -d "$dir/res" ]; then
      # aapt 1 rejects some aapt2-era syntax: rewrite it in the unpacked copy
      find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i -E \
        -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]+)"\s*/>#<attr name="\1"/>#g' \
        -e 's#<attr name="(android:[^"]+)" format="[^"]*"\s*/>#<attr name="\1"/>#g' {} +
      find "$dir/res" -name '*.xml' -not -path '*values*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
    fi
  fi
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] || continue
    # Kotlin finds top-level functions through META-INF/*.kotlin_module, so those come along
    unzip -Z1 "$jar" | grep -v '/$' | grep -v -E '^META-INF/(MANIFEST.MF|versions/)' >> $t/aar-classes.list || true
    unzip -q -o "$jar" -d $t/classes -x 'META-INF/MANIFEST.MF' 'META-INF/versions/*' 2>/dev/null || true
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then resargs+=(-S "$dir/res"); fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && pkgs+=("$pkg")
done

# 2. resources: one aapt run for the app and every library package
rm -rf $t/generated-sources/r && mkdir -p $t/generated-sources/r
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${resargs[@]}" \
  -I "$fw" -J $t/generated-sources/r -F $t/resources.ap_ --extra-packages "$extra"

# 3. Robolectric reads its resources from this file on the test class path
mkdir -p $t/test-classes/com/android/tools
cat > $t/test-classes/com/android/tools/test_config.properties <<CFG
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_resource_apk=$top/$t/resources.ap_
android_custom_package=org.renvarex.tracker
CFG
