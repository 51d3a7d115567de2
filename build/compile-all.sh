#!/bin/sh
# Developer aid: compiles every Java source (src/main/java, stubs/, R) once, against the build's class path,
# into target/all-classes, and writes the errors to target/all-errors.txt. Run `mvn compile` first.
cd "$(dirname "$0")/.." || exit 1
mvn -q dependency:build-classpath -DincludeScope=compile -Dmdep.outputFile=target/cp.txt >/dev/null
mkdir -p target/all-classes
find src/main/java stubs target/generated-sources/r -name '*.java' > target/all-sources.txt 2>/dev/null
javac -J-Xmx6g -nowarn -proc:none -Xmaxerrs 1000000 -encoding UTF-8 -d target/all-classes \
  -cp "target/classes:$(cat target/cp.txt)" @target/all-sources.txt > target/all-errors.txt 2>&1
grep -c 'error:' target/all-errors.txt
