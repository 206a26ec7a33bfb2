#!/bin/sh
# Run by Maven in generate-sources, after copy-dependencies has put the aars in target/aar/<scope>:
# unpacks each aar, adds its classes to target/classes (test scope: target/test-classes), and
# compiles the app's and the libraries' resources into target/resources.ap_ and their R classes.
set -e
cd "$(dirname "$0")"
res=""
packages=""
for aar in target/aar/*/*.aar; do
    dir=target/aar-unpacked/$(basename "$aar" .aar)
    rm -rf "$dir"
    mkdir -p "$dir"
    unzip -q "$aar" -d "$dir"
    classes=target/classes
    if [ "$(basename "$(dirname "$aar")")" = test ]; then
        classes=target/test-classes
    elif [ -d "$dir/res" ]; then
        res="$res -S $dir/res"
        packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")"
    fi
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$classes"
done
mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay --extra-packages "${packages#:}" \
    -M src/main/AndroidManifest.xml -S src/main/res $res -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J target/generated-sources/r -F target/resources.ap_
