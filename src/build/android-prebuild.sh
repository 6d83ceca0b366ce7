#!/usr/bin/env bash
# Runs in generate-sources, after dependency:copy-dependencies put the AARs in
#   $OUT/aars/main (compile+runtime scope) and $OUT/aars/all (incl. test scope).
# 1. unzip each AAR; its classes.jar (+ libs/*.jar) go into target/classes (test-only AARs: target/test-classes)
# 2. one aapt run over app res + all AAR res: R for the app package, the extra app packages and every AAR
#    package (same ids everywhere), plus a resource apk for Robolectric
# 3. R2 (ButterKnife-style copy of R) for the packages in $R2_PACKAGES
# 4. com/android/tools/test_config.properties for Robolectric
# 5. kotlinx.android.synthetic.main.<layout>(.view) properties from the layouts, as the Android Extensions plugin made them
set -euo pipefail
BASE=$1
OUT=$2
APP_EXTRA_PACKAGES=$3
R2_PACKAGES=$4
FW=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}

command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FW" ] || { echo "$FW not found: apt-get install -y android-framework-res" >&2; exit 1; }

EXP=$OUT/aar-exploded
GEN=$OUT/generated-sources/android-r
SYN=$OUT/generated-sources/synthetic
GENTEST=$OUT/generated-test-resources/android
RESAPK=$OUT/android/resources.ap_
rm -rf "$EXP" "$GEN" "$SYN" "$GENTEST"
mkdir -p "$EXP" "$GEN" "$SYN" "$GENTEST/com/android/tools" "$OUT/android" "$OUT/classes" "$OUT/test-classes"

res_args=(-S "$BASE/src/main/res")
[ -d "$BASE/src/main/assets" ] && res_args+=(-A "$BASE/src/main/assets")
pkgs=()
for aar in "$OUT"/aars/all/*.aar; do
  name=$(basename "$aar" .aar)
  d=$EXP/$name
  mkdir -p "$d"
  unzip -q -o "$aar" -d "$d"
  if [ -f "$OUT/aars/main/$name.aar" ]; then dest=$OUT/classes; else dest=$OUT/test-classes; fi
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qq -o "$j" -d "$dest" -x 'META-INF/MANIFEST.MF' 2>/dev/null || [ $? -eq 11 ]; fi
  done
  # AAR values are written for aapt2; make them aapt(1)-compatible
  if [ -d "$d/res" ]; then
    find "$d/res" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r perl -0pi -e '
      s{<id\s+name="([^"]+)"\s*/>}{<item type="id" name="$1"/>}g;
      s{<id\s+name="([^"]+)"\s*>\s*</id>}{<item type="id" name="$1"/>}g;
      s{<attr\s+format="[^"]*"\s+name="(android:[^"]+)"}{<attr name="$1"}g;
      s{<attr\s+name="(android:[^"]+)"\s+format="[^"]*"}{<attr name="$1"}g;'
    # aapt(1) rejects forward @id/ references inside a layout: pre-declare the AAR's ids (from its R.txt)
    if [ -f "$d/R.txt" ] && grep -q '^int id ' "$d/R.txt"; then
      mkdir -p "$d/res/values"
      { echo '<resources>'; awk '$1=="int" && $2=="id" {print "  <item type=\"id\" name=\"" $3 "\"/>"}' "$d/R.txt"; echo '</resources>'; } > "$d/res/values/aapt1_ids.xml"
    fi
  fi
  if [ "$dest" = "$OUT/classes" ] && [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res_args+=(-S "$d/res")
    pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
done

extra=$APP_EXTRA_PACKAGES
for p in "${pkgs[@]}"; do extra="$extra:$p"; done
extra=${extra#:}

"$AAPT" package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -I "$FW" \
  "${res_args[@]}" \
  -J "$GEN" \
  --extra-packages "$extra" \
  -F "$RESAPK"

IFS=: read -ra r2pkgs <<< "$R2_PACKAGES"
for p in "${r2pkgs[@]}"; do
  [ -n "$p" ] || continue
  dir=$GEN/${p//.//}
  [ -f "$dir/R.java" ] || { echo "no R.java for $p (add it to the extra packages)" >&2; exit 1; }
  sed -e 's/^public final class R {/public final class R2 {/' "$dir/R.java" > "$dir/R2.java"
done

APP_PACKAGE=$(grep -o 'package="[^"]*"' "$BASE/src/main/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
cat > "$GENTEST/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$RESAPK
android_custom_package=$APP_PACKAGE
PROPS

# Kotlin synthetic views: for each android:id="@+id/x" in res/layout/<layout>.xml a property x typed by its tag,
# on Activity and Fragment (kotlinx.android.synthetic.main.<layout>) and on View (....<layout>.view)
mkdir -p "$SYN/kotlinx/android/synthetic"
cat > "$SYN/kotlinx/android/synthetic/SyntheticViews.java" <<'JAVA'
package kotlinx.android.synthetic;

import android.app.Activity;
import android.view.View;

/** Looks views up for the generated synthetic properties; returns platform types, as the plugin's did. */
public final class SyntheticViews {
    @SuppressWarnings("unchecked")
    public static <T extends View> T find(View root, int id) {
        return root == null ? null : (T) root.findViewById(id);
    }

    public static <T extends View> T find(Activity activity, int id) {
        return find(activity.getWindow().getDecorView(), id);
    }

    public static <T extends View> T find(androidx.fragment.app.Fragment fragment, int id) {
        return find(fragment.getView(), id);
    }
}
JAVA
for layout in "$BASE"/src/main/res/layout/*.xml; do
  [ -f "$layout" ] || continue
  name=$(basename "$layout" .xml)
  dir=$SYN/kotlinx/android/synthetic/main/$name
  mkdir -p "$dir/view"
  perl -0ne '
    while (/<([\w.]+)((?:[^>"]|"[^"]*")*?)android:id="\@\+id\/(\w+)"/g) {
      my ($tag, $id) = ($1, $3);
      next if $seen{$id}++;
      my $type = $tag =~ /\./ ? $tag
        : $tag =~ /^(View|ViewStub|SurfaceView|TextureView)$/ ? "android.view.$tag"
        : $tag eq "WebView" ? "android.webkit.WebView"
        : $tag =~ /^(include|merge|fragment|view)$/ ? "android.view.View" : "android.widget.$tag";
      print "$id $type\n";
    }' "$layout" | {
    a="package kotlinx.android.synthetic.main.$name"$'\n\n'
    v="package kotlinx.android.synthetic.main.$name.view"$'\n\n'
    while read -r id type; do
      a+="val android.app.Activity.$id get() = kotlinx.android.synthetic.SyntheticViews.find<$type>(this, $APP_PACKAGE.R.id.$id)"$'\n'
      a+="val androidx.fragment.app.Fragment.$id get() = kotlinx.android.synthetic.SyntheticViews.find<$type>(this, $APP_PACKAGE.R.id.$id)"$'\n'
      v+="val android.view.View.$id get() = kotlinx.android.synthetic.SyntheticViews.find<$type>(this, $APP_PACKAGE.R.id.$id)"$'\n'
    done
    printf '%s' "$a" > "$dir/$name.kt"
    printf '%s' "$v" > "$dir/view/$name.kt"
  }
done
echo "android-prebuild: $(echo "$extra" | tr ':' '\n' | wc -l) extra R packages, resource apk $RESAPK"
