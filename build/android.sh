#!/bin/bash
# Android part of the Maven build: unpacks the AARs that maven-dependency-plugin copied to target/aars
# (classes into target/classes, or target/test-classes for the test libraries; res/ kept per library),
# writes the server_url string from the Maven property server.url, and runs Debian's aapt to make R
# (final ids) for the app and each library, and the resource APK that Robolectric loads.
# Usage (from the project root, called by pom.xml): bash build/android.sh <server.url>
set -euo pipefail
SERVER_URL="$1"
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/test-classes/com/android/tools $T/aar $T/generated-sources/r $T/generated-res/values

RES_ARGS=()
PACKAGES=()
for aar in $T/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$T/aar/$name
    if [ ! -f "$dir/AndroidManifest.xml" ]; then
        mkdir -p "$dir"
        unzip -qo "$aar" -d "$dir"
        if [ -f "$dir/classes.jar" ]; then
            case "$name" in
                androidx.test*) out=$T/test-classes ;;
                *) out=$T/classes ;;
            esac
            # exit code 11: the jar has no META-INF to leave out
            unzip -qo "$dir/classes.jar" -d $out -x 'META-INF/*' || [ $? -eq 11 ]
        fi
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        RES_ARGS+=(-S "$dir/res")
        PACKAGES+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done

cat > $T/generated-res/values/server.xml <<EOF
<?xml version="1.0" encoding="utf-8"?>
<resources>
    <string name="server_url" translatable="false">$SERVER_URL</string>
</resources>
EOF

EXTRA=$(IFS=:; echo "${PACKAGES[*]}")
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml \
    -S src/main/res -S $T/generated-res "${RES_ARGS[@]}" \
    -I $FRAMEWORK \
    -J $T/generated-sources/r \
    -F $T/management_app.ap_ \
    --extra-packages "$EXTRA"

ROOT=$(pwd)
cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_resource_apk=$ROOT/$T/management_app.ap_
android_merged_manifest=$ROOT/src/main/AndroidManifest.xml
android_custom_package=com.velritia.management_app
EOF
