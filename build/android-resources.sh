#!/bin/bash
# Puts the classes of the AARs on Maven's class paths, compiles the app's and the libraries'
# resources with Debian's aapt (R.java and a resource apk) and writes Robolectric's config.
# Arguments: project folder, build folder, package of R (the sources import it; the manifest's
# package is the app's id, put back into the resource apk's manifest).
set -e
base=$1; out=$2; pkg=$3
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$out/r-manifest" "$out/classes" "$out/test-aar-classes" "$out/aar-res" "$out/generated-sources/r" \
         "$out/generated-test-resources/robolectric/com/android/tools"

extract_classes() { # aar, destination
    local tmp; tmp=$(mktemp -d)
    unzip -q -o "$1" 'classes.jar' 'libs/*.jar' -d "$tmp" 2>/dev/null || true
    for jar in "$tmp"/classes.jar "$tmp"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -x 'META-INF/*' -d "$2"
    done
    rm -rf "$tmp"
}

manifest_package() { # manifest
    sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -1
}

res_args=(); packages=()
for aar in "$out"/aars/compile/*.aar; do
    name=$(basename "$aar" .aar)
    extract_classes "$aar" "$out/classes"
    dir="$out/aar-res/$name"
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" 'res/*' 'R.txt' 'AndroidManifest.xml' -d "$dir" 2>/dev/null || true
    [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(manifest_package "$dir/AndroidManifest.xml")")
    fi
done
for aar in "$out"/aars/test/*.aar; do # the test-only ones
    [ -f "$out/aars/compile/$(basename "$aar")" ] || extract_classes "$aar" "$out/test-aar-classes"
done

extra=$(IFS=:; echo "${packages[*]}")
app_id=$(manifest_package "$base/src/main/AndroidManifest.xml")
sed "s/package=\"$app_id\"/package=\"$pkg\"/" "$base/src/main/AndroidManifest.xml" > "$out/r-manifest/AndroidManifest.xml"
aapt package -f -m --auto-add-overlay -M "$out/r-manifest/AndroidManifest.xml" -I "$framework" \
    -S "$base/src/main/res" "${res_args[@]}" -J "$out/generated-sources/r" \
    --extra-packages "$extra" --rename-manifest-package "$app_id" -F "$out/resources.ap_"

cat > "$out/generated-test-resources/robolectric/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_custom_package=$pkg
EOF
