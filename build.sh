#!/bin/sh
set -e
npm install --no-save @capacitor/android@3.9.0
C=node_modules/@capacitor/android/capacitor/src/main
mvn -q dependency:copy-dependencies
mkdir -p target/aar target/gen
for f in target/dependency/*.aar; do
    d=target/aar/$(basename $f)
    unzip -qo $f -d $d
    unzip -qo $d/classes.jar -d target/classes
done
sed -i 's/<id /<item type="id" /' target/aar/*/res/values/values.xml
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res -S $C/res \
    $(for r in target/aar/*/res; do echo -S $r; done) -A $C/assets -A src/main/assets \
    -I target/dependency/android-all-*.jar -J target/gen -F target/app.ap_ --custom-package com.getcapacitor.android \
    --extra-packages $(sed -n 's/.*package="\([^"]*\)".*/\1/p' target/aar/*/AndroidManifest.xml | paste -sd:)
javac -d target/classes -cp "target/classes:target/dependency/*" $(find target/gen $C/java -name '*.java')
mvn -q test
