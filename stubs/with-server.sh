#!/usr/bin/env bash
# Starts the stand-in server (stubs/Server.java) from the project root, waits until it listens,
# runs the given command, and stops the server. What the server prints goes to target/stubs.log.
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
