#!/bin/sh
# Starts the school server stand-in by hand, from the project root: stubs/server/run.sh [port] [seed.json]
mvn -q -o test-compile && exec mvn -q -o exec:java -Dexec.mainClass=stubs.server.SchoolServerKt -Dexec.classpathScope=test -Dexec.args="$*"
