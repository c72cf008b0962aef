#!/usr/bin/env bash
# Run by Maven (generate-sources) from the project root. Unpacks the AARs that
# maven-dependency-plugin copied into target/aar, puts their classes into target/classes (Maven
# puts no AAR on a class path), then links src/main/res with the AARs' res/ through Debian's aapt:
# R.java for the app and each AAR's package, a resource apk, and the test_config.properties that
# tells Robolectric where the apk and manifest are.
set -euo pipefail
cd "$(dirname "$0")"
out=target
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$out/classes" "$out/generated-sources/r" "$out/test-classes/com/android/tools"

res_dirs=(-S src/main/res)
packages=()
for aar in "$out"/aar/*.aar; do
    dir="${aar%.aar}"
    rm -rf "$dir" && mkdir -p "$dir"
    (cd "$dir" && jar xf "../$(basename "$aar")")
    if [ -f "$dir/classes.jar" ]; then
        (cd "$out/classes" && jar xf "../../$dir/classes.jar")
    fi
    if [ -d "$dir/res" ]; then
        res_dirs+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res_dirs[@]}" \
    --extra-packages "$extra" -I "$framework" -J "$out/generated-sources/r" -F "$out/resources.ap_"

cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$PWD/$out/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.mirodor.vedicmath
PROPS
