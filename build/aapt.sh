#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars, puts their classes in target/classes,
# runs Debian's aapt over the app's and the libraries' res to make every R class and
# target/resources.ap_, and tells Robolectric where those are.
set -euo pipefail
cd "$(dirname "$0")/.."
T=$PWD/target
rm -rf "$T/aar" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"

res=()
packages=()
for aar in "$T"/aars/*.aar; do
    dir="$T/aar/$(basename "$aar" .aar)"
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$T/classes"
    done
    if [ -d "$dir/res" ]; then
        # aapt v1 takes ids only as <item type="id" .../>.
        find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' {} +
        res+=(-S "$dir/res")
    fi
    pkg=$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    [ -n "$pkg" ] && packages+=("$pkg")
done

aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$T/generated-sources/r" -F "$T/resources.ap_" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.ds.invitationmaker
EOF
