#!/usr/bin/env bash
# Start command: runs the weather API stand-in on 127.0.0.1, then the app under Robolectric
# against it (stubs/device/DeviceRun.java), from the splash screen with a GPS fix at LAT/LON.
# Prints what the main screen shows and where its screenshot was saved.
set -euo pipefail
cd "$(dirname "$0")/.."
port=${PORT:-8765}
python3 stubs/weather-api/server.py --port "$port" 2>/dev/null &
server=$!
trap 'kill $server 2>/dev/null' EXIT
python3 - "$port" <<'PY'
import socket, sys, time
for _ in range(100):
    try:
        socket.create_connection(("127.0.0.1", int(sys.argv[1])), 1).close()
        break
    except OSError:
        time.sleep(0.1)
PY
mvn -B -q -Prun test -Dweather.baseUrl="http://127.0.0.1:$port/" -Dlat="${LAT:-51.5072}" -Dlon="${LON:--0.1276}" \
    -Dscreenshot="$PWD/target/main-screen.png"
