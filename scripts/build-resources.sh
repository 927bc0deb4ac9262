#!/usr/bin/env bash
# Resource step of the Maven build (there is no Android Gradle plugin here): unpacks the AARs that
# Maven copied to target/aars, puts their classes into target/classes, links the app's and the AARs'
# resources with Debian's aapt into R.java and target/resources.apk, merges the assets, and writes
# the test_config.properties through which Robolectric loads them.
set -euo pipefail
cd "$(dirname "$0")/.."
out=target
framework=/usr/share/android-framework-res/framework-res.apk
rm -rf "$out/aar" "$out/aar-res" "$out/generated-sources/r" "$out/assets"
mkdir -p "$out/aar" "$out/aar-res" "$out/generated-sources/r" "$out/assets" "$out/classes/com/android/tools"

res=(-S src/main/res)
packages=cn.cydelia.library.colorbuttondialog
for aar in "$out"/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$out/aar/$name"
    unzip -q -o "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then
        unzip -q -o "$dir/classes.jar" -d "$out/classes"
    fi
    if [ -d "$dir/assets" ]; then
        cp -r "$dir/assets/." "$out/assets/"
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        # aapt 1 rejects three forms that newer tools write; the copy is rewritten to older ones.
        cp -r "$dir/res" "$out/aar-res/$name"
        find "$out/aar-res/$name" -path '*/values*/*.xml' -exec sed -i -E \
            -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
            -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
            -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
        find "$out/aar-res/$name" -path '*/layout*/*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
        res+=(-S "$out/aar-res/$name")
        package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
        # Packages whose R class is checked in under src/main/java keep it.
        if [ ! -f "src/main/java/${package//.//}/R.java" ]; then
            packages="$packages:$package"
        fi
    fi
done
cp -r src/main/assets/. "$out/assets/"

# Robolectric opens assets from the resource APK, so they go into it.
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -I "$framework" "${res[@]}" -A "$out/assets" \
    --extra-packages "$packages" \
    -J "$out/generated-sources/r" -F "$out/resources.apk"

top=$(pwd)
cat > "$out/classes/com/android/tools/test_config.properties" <<PROPERTIES
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_merged_assets=$top/$out/assets
android_resource_apk=$top/$out/resources.apk
android_custom_package=cn.cydelia.app.doctranslation
PROPERTIES
