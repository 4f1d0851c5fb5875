#!/usr/bin/env bash
# android-prep.sh main|test <basedir> <builddir>   (run by exec-maven-plugin)
#  main: unpack target/aar/main/*.aar, classes.jar+libs/*.jar -> target/classes,
#        aapt: app res + library res -> generated-sources/r/**/R.java + android/resources.apk
#  test: classes of target/aar/test/*.aar (androidx.test:monitor, ...) -> target/test-classes
set -euo pipefail
mode=$1; base=$(cd "$2" && pwd); mkdir -p "$3"; build=$(cd "$3" && pwd)
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}

extract() { mkdir -p "$2"   # unzip is faster; the JDK's jar is always there
  if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"; else (cd "$2" && jar xf "$1"); fi; }

unpack_aars() { # <aar dir> <unpack root> <classes dir>
  local aar d j
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    d="$2/$(basename "$aar" .aar)"
    if [ ! -f "$d/.unpacked" ] || [ "$aar" -nt "$d/.unpacked" ]; then
      rm -rf "$d"; extract "$aar" "$d"; touch "$d/.unpacked"; fi
    for j in "$d/classes.jar" "$d"/libs/*.jar; do [ -f "$j" ] && extract "$j" "$3"; done
  done
  rm -f "$3/META-INF/MANIFEST.MF"
}

case "$mode" in
main)
  command -v aapt >/dev/null && [ -f "$FRAMEWORK_RES" ] ||
    { echo "need: apt-get install aapt android-framework-res" >&2; exit 1; }
  unpack_aars "$build/aar/main" "$build/aar/main-unpacked" "$build/classes"
  res=(-S "$base/src/main/res")      # left-most -S wins: app first, libraries overlay
  pkgs=()
  for d in "$build"/aar/main-unpacked/*; do
    [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res+=(-S "$d/res")
    [ -s "$d/R.txt" ] && pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)")
  done
  assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
  gen="$build/generated-sources/r"; rm -rf "$gen"; mkdir -p "$gen" "$build/android"
  set -x
  aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$base/src/main/AndroidManifest.xml" -I "$FRAMEWORK_RES" "${res[@]}" "${assets[@]}" \
    --extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)" \
    -J "$gen" -F "$build/android/resources.apk"
  ;;
test) unpack_aars "$build/aar/test" "$build/aar/test-unpacked" "$build/test-classes" ;;
*) echo "usage: $0 main|test <basedir> <builddir>" >&2; exit 2 ;;
esac
