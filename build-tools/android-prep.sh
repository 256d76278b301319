#!/usr/bin/env bash
# Unpacks the AAR dependencies that Maven resolved, puts their classes on the compile and test
# classpaths (target/classes, target/test-classes), and runs aapt to make R.java and the
# resources apk that Robolectric loads.
# Usage: android-prep.sh <project dir> <build dir> <backend port>
set -euo pipefail
base=$1
build=$2
port=${3:-18080}
framework=/usr/share/android-framework-res/framework-res.apk
gen=$build/generated-sources/r
apk=$build/resources.ap_

explode() { # <aar> <scope> <classes dir>
    local aar=$1 scope=$2 out=$3 name dir jar
    name=$(basename "$aar" .aar)
    dir=$build/aars/$scope/$name
    mkdir -p "$out"
    if [ ! -f "$dir.stamp" ] || [ "$aar" -nt "$dir.stamp" ]; then
        rm -rf "$dir"
        mkdir -p "$dir"
        unzip -qq -o "$aar" -x 'jni/*' -d "$dir" 2>&1 | grep -v 'caution: excluded filename not matched' || true
        touch "$dir.stamp"
        opt=-o
    else
        opt=-n
    fi
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
        [ -f "$jar" ] || continue
        # an empty jar (agora's classes.jar) holds nothing to extract
        [ "$(unzip -Z1 "$jar" 2>/dev/null | wc -l)" -gt 0 ] || continue
        unzip -qq $opt "$jar" -x META-INF/MANIFEST.MF 'META-INF/*.SF' 'META-INF/*.RSA' -d "$out" 2>&1 |
            grep -v 'caution: excluded filename not matched' || true
    done
}

for scope in compile test; do
    list=$build/aar-$scope.classpath
    [ -s "$list" ] || continue
    out=$build/classes
    [ "$scope" = test ] && out=$build/test-classes
    IFS=: read -r -a aars < "$list" || true
    for aar in "${aars[@]}"; do
        [ -n "$aar" ] && explode "$aar" "$scope" "$out"
    done
done

# the manifest packed for Robolectric: the app's, with HOST_URL on the port of this build's backend stand-in
mkdir -p "$build/test-manifest"
sed "s|http://localhost:18080|http://localhost:$port|" "$base/src/main/AndroidManifest.xml" > "$build/test-manifest/new.xml"
if cmp -s "$build/test-manifest/new.xml" "$build/test-manifest/AndroidManifest.xml"; then
    rm "$build/test-manifest/new.xml"
else
    mv "$build/test-manifest/new.xml" "$build/test-manifest/AndroidManifest.xml"
fi

# aapt: app resources first (first -S wins), then each compile AAR's res, in Maven's order
manifest=$build/test-manifest/AndroidManifest.xml
res=$base/src/main/res
assets=$base/src/main/assets
if [ -f "$apk" ] && [ -d "$gen" ] &&
   [ -z "$(find "$manifest" "$res" "$build/aars/compile" "$0" $( [ -d "$assets" ] && echo "$assets" ) -newer "$apk" -print -quit 2>/dev/null)" ]; then
    echo "android-prep: resources up to date"
    exit 0
fi
args=(package -f -m --auto-add-overlay -M "$manifest" -I "$framework")
[ -d "$res" ] && args+=(-S "$res")
[ -d "$assets" ] && args+=(-A "$assets")
packages=(com.telbevio.app_widget)
IFS=: read -r -a aars < "$build/aar-compile.classpath" || true
for aar in "${aars[@]}"; do
    dir=$build/aars/compile/$(basename "$aar" .aar)
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        args+=(-S "$dir/res")
    fi
    if [ -d "$dir/assets" ] && [ -n "$(ls -A "$dir/assets")" ]; then
        args+=(-A "$dir/assets")
    fi
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
extra=$(IFS=:; echo "${packages[*]}")
rm -rf "$gen"
mkdir -p "$gen"
aapt "${args[@]}" --extra-packages "$extra" -J "$gen" -F "$apk"
echo "android-prep: R and resources apk written"
