#!/usr/bin/env bash
# Unpacks the support library's AARs that Maven copied under target/aars (main and test), puts their
# classes on the class paths, and runs Debian's aapt over the app's and the libraries' resources:
# it writes the R classes and target/resources.ap_, the resource apk that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
framework=/usr/share/android-framework-res/framework-res.apk
rm -rf target/aar target/generated-sources/r
mkdir -p target/aar target/generated-sources/r target/classes target/test-classes
res=() packages=
for scope in main test; do
    classes=target/classes
    [ "$scope" = test ] && classes=target/test-classes
    while read -r aar; do
        dir=target/aar/$scope/${aar#target/aars/$scope/}
        mkdir -p "$dir"
        unzip -qo "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -qo "$jar" -d "$classes"
        done
        if [ "$scope" = main ]; then
            [ -d "$dir/res" ] && res+=(-S "$dir/res")
            packages+=${packages:+:}$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
        fi
    done < <(find target/aars/$scope -name '*.aar' 2>/dev/null | sort)
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework" \
    -S src/main/res "${res[@]}" -A src/main/assets --extra-packages "$packages" \
    -J target/generated-sources/r -F target/resources.ap_
