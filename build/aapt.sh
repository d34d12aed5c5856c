#!/bin/bash
# Unpacks the AARs that Maven copied (classes into target/classes), makes R with Debian's aapt,
# tells Robolectric where the resources are, and makes the stand-in server's certificate.
set -e
T=target
rm -rf $T/aar $T/assets && mkdir -p $T/aar $T/assets $T/classes $T/generated-sources/r $T/test-classes/com/android/tools
res=() pk=()
for a in $T/aars/*.aar; do
  d=$T/aar/$(basename "$a" .aar)
  unzip -qo "$a" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $T/classes; done
  # aapt reads ids only in their older form <item type="id">
  [ -d "$d/res" ] && res+=(-S "$d/res") && sed -i 's/<id name="\([^"]*\)"\/>/<item type="id" name="\1"\/>/g' "$d"/res/values/values.xml 2>/dev/null || true
  [ -d "$d/assets" ] && cp -r "$d/assets/." $T/assets/
  pk+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
cp -r src/main/assets/. $T/assets/
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A $T/assets \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$(IFS=:; echo "${pk[*]}")" \
  -J $T/generated-sources/r -F $T/classes/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$PWD/$T/classes/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=de.velmelix.anleitungen
P
if [ ! $T/standin.p12 -nt stubs/server/hosts ]; then
  rm -f $T/standin.p12
  keytool -genkeypair -keystore $T/standin.p12 -storetype PKCS12 -storepass standin -alias standin -keyalg RSA \
    -dname CN=standin -validity 3650 -noprompt -ext "SAN=$(awk '{printf "%sdns:%s", (NR > 1 ? "," : ""), $2}' stubs/server/hosts)"
fi
