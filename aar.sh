# Puts the Android aars on the classpath and makes R and the resource table (target/test.apk) for Robolectric.
set -e
cd target
mkdir -p classes gen
res=
for a in dependency/*.aar; do
    d=aar/$(basename "$a" .aar)
    mkdir -p "$d"
    unzip -qo "$a" -d "$d"
    [ ! -f "$d/classes.jar" ] || unzip -qo "$d/classes.jar" -d classes
    [ ! -d "$d/res" ] || case "$a" in
        *appcompat-v7*) res="-S $d/res $res" ;;
        *) res="$res -S $d/res" ;;
    esac
done
aapt package -f -m -M ../src/test/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
    -F test.apk -J gen --auto-add-overlay \
    --extra-packages android.support.v7.appcompat:android.support.compat:android.support.coordinatorlayout $res
javac -nowarn -d classes $(find gen -name R.java)
