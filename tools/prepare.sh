#!/usr/bin/env bash
# Build step run by pom.xml in generate-sources:
#  1. unpacks each aar (<build dir>/aars) into <build dir>/aar/, its classes into <build dir>/classes;
#  2. makes R for the app and every library, and the resource apk, with Debian's aapt;
#  3. points Robolectric at the manifest and that apk (test_config.properties);
#  4. links src/main/java, less the sources the pom leaves out ($2), into <build dir>/sources.
set -euo pipefail
t="$1"
left_out="${2:-}"
base=$(pwd)
mkdir -p "$t/aar" "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r"

res_args=()
packages=()
for aar in "$t"/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$t/aar/$name"
    if [ ! -f "$dir/.done" ] || [ "$aar" -nt "$dir/.done" ]; then
        rm -rf "$dir" && mkdir -p "$dir"
        unzip -qo "$aar" -d "$dir"
        [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$t/classes" -x 'META-INF/*'
        for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d "$t/classes" -x 'META-INF/*'; done
        touch "$dir/.done"
    fi
    case "$name" in support-*) continue ;; esac   # support res can't merge with androidx's: classes only
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done

mkdir -p src/main/res
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" "${assets[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$t/generated-sources/r" --extra-packages "$extra" -F "$t/resources.apk"

cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.apk
android_custom_package=com.seldafen.haitao
PROPS

# the compiled sources: links to every source not on the list left.out
src="$base/src/main/java"
rm -rf "$t/sources" && mkdir -p "$t/sources"
pattern=$(printf '%s\n' "$left_out" | sed 's/^[[:space:]]*//;s/[[:space:]]*$//' | grep -v '^$' | grep -v '^#' | sed 's#^#com/seldafen/haitao/#' || true)
(cd "$src" && find . -name '*.java' -o -name '*.kt' | sed 's#^\./##') | sort > "$t/all-sources.txt"
if [ -n "$pattern" ]; then
    printf '%s\n' "$pattern" | awk 'NR==FNR { if ($0 ~ /\/$/) d[$0]=1; else f[$0]=1; next }
        { if ($0 in f) next; for (p in d) if (index($0, p) == 1) next; print }' - "$t/all-sources.txt" > "$t/built-sources.txt"
else
    cp "$t/all-sources.txt" "$t/built-sources.txt"
fi
while read -r f; do
    mkdir -p "$t/sources/$(dirname "$f")"
    ln -s "$src/$f" "$t/sources/$f"
done < "$t/built-sources.txt"
echo "prepare: $(wc -l < "$t/built-sources.txt") of $(wc -l < "$t/all-sources.txt") sources built"
