#!/bin/bash
# Does the Android plugin's part for Maven: unpacks the AARs (jetifying the support-library ones) onto
# the class path, makes R and the resource package with aapt, and writes Robolectric's test config.
set -euo pipefail
PKG=$1
FRAMEWORK=$2
cd "$(dirname "$0")/.."
T=$PWD/target
JETIFY='refresh-|/permission-1|alertdialog-'
mkdir -p "$T/aar" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r" "$T/android"

if [ ! -f "$T/aar/.done" ] || [ pom.xml -nt "$T/aar/.done" ]; then
    rm -rf "$T/aar" && mkdir -p "$T/aar/jetified"
    pairs=()
    for aar in $(tr ':' ' ' < "$T/aar-all.txt"); do
        if [[ $aar =~ $JETIFY ]]; then pairs+=("$aar" "$T/aar/jetified/$(basename "$aar")"); fi
    done
    mvn -q -B -f build/jetifier/pom.xml dependency:build-classpath -Dmdep.outputFile="$T/jetifier-cp.txt" >/dev/null
    java -cp "$(cat "$T/jetifier-cp.txt")" build/Jetify.java "${pairs[@]}"
    for aar in $(tr ':' ' ' < "$T/aar-all.txt"); do
        name=$(basename "$aar" .aar)
        [ -f "$T/aar/jetified/$name.aar" ] && aar="$T/aar/jetified/$name.aar"
        dest="$T/classes"
        grep -q "$name.aar" "$T/aar-runtime.txt" || dest="$T/test-classes"
        unzip -q -o "$aar" -d "$T/aar/$name"
        for jar in "$T/aar/$name/classes.jar" "$T/aar/$name"/libs/*.jar; do
            [ -f "$jar" ] && unzip -q -o "$jar" -d "$dest" -x 'META-INF/*'
        done
        if [ -d "$T/aar/$name/res" ]; then
            find "$T/aar/$name/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
                -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
                -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
            find "$T/aar/$name/res" -name '*.xml' -not -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
        fi
    done
    touch "$T/aar/.done"
fi

if [ ! -f "$T/android/resources.ap_" ] || [ -n "$(find src/main/res src/main/assets src/main/AndroidManifest.xml -newer "$T/android/resources.ap_" 2>/dev/null | head -1)" ] \
        || [ "$T/aar/.done" -nt "$T/android/resources.ap_" ]; then
    args=() pkgs=()
    for dir in "$T"/aar/*/; do
        [ -d "$dir/res" ] && args+=(-S "$dir/res")
        if [ -s "$dir/R.txt" ]; then
            pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
        fi
    done
    rm -rf "$T/generated-sources/r" && mkdir -p "$T/generated-sources/r"
    aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$FRAMEWORK" -S src/main/res "${args[@]}" \
        -A src/main/assets --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J "$T/generated-sources/r" -F "$T/android/resources.ap_"
fi

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/android/resources.ap_
android_custom_package=$PKG
PROPS
