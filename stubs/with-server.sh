#!/usr/bin/env bash
# Runs the given command while the stand-in server runs; it logs to target/stubs.log.
cd "$(dirname "$0")/.." || exit 1
mkdir -p target
java stubs/Server.java > target/stubs.log 2>&1 &
server=$!
trap 'kill $server' EXIT
for i in $(seq 150); do
    grep -q '^ready' target/stubs.log && break
    kill -0 $server 2>/dev/null || { cat target/stubs.log; exit 1; }
    sleep 0.2
done
"$@"
