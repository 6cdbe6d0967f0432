#!/usr/bin/env python3
"""Stand-in for the weather API server (ApiConstants.baseUrl), which can't be had here.

Answers the two calls the app makes, with the field names of the app's model:
  /v1/forecast.json?q=<place name or "lat,lon">&days=<n>&key=<key>
  /v1/search.json?q=<text>&key=<key>
from places.json beside it. Every answer is computed from q and days: a place is found by name
(or the nearest one to "lat,lon"), its first n days are dated from today, and the imperial values
are computed from the metric ones. An unknown place gets status 400, a missing key 401.
Condition icon addresses name the host the request was sent to ("//<Host>/weather/64x64/..."),
and every icon address answers with icon.png beside it, one plain placeholder.

Run: python3 server.py [--host 127.0.0.1] [--port 8765]
"""
import argparse
import json
import os
import re
import time
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

HERE = os.path.dirname(os.path.abspath(__file__))
with open(os.path.join(HERE, "places.json")) as f:
    PLACES = json.load(f)["places"]
with open(os.path.join(HERE, "icon.png"), "rb") as f:
    ICON = f.read()

COORDINATES = re.compile(r"^\s*(-?\d+(?:\.\d+)?)\s*,\s*(-?\d+(?:\.\d+)?)\s*$")
ICON_PATH = re.compile(r"^/weather/64x64/(day|night)/\d+\.png$")


def fahrenheit(celsius):
    return round(celsius * 9 / 5 + 32, 1)


def mph(kph):
    return round(kph / 1.609344, 1)


def inches_of_rain(mm):
    return round(mm / 25.4, 2)


def inches_of_mercury(mb):
    return round(mb * 0.02953, 2)


def icon(host, code, is_day=1):
    return "//%s/weather/64x64/%s/%d.png" % (host, "day" if is_day else "night", code)


def find_place(q):
    match = COORDINATES.match(q)
    if match:
        lat, lon = float(match.group(1)), float(match.group(2))
        return min(PLACES, key=lambda p: (p["lat"] - lat) ** 2 + (p["lon"] - lon) ** 2)
    name = q.split(",")[0].strip().lower()
    for place in PLACES:
        if place["name"].lower() == name:
            return place
    return None


def location(place):
    return {key: place[key] for key in ("name", "region", "country", "lat", "lon")}


def forecast(place, days, host):
    now = place["current"]
    current = {
        "last_updated": time.strftime("%Y-%m-%d %H:%M", time.gmtime()),
        "temp_c": now["temp_c"], "temp_f": fahrenheit(now["temp_c"]),
        "is_day": now["is_day"],
        "condition": {"text": now["condition"]["text"], "icon": icon(host, now["condition"]["code"], now["is_day"])},
        "wind_kph": now["wind_kph"], "wind_mph": mph(now["wind_kph"]), "wind_dir": now["wind_dir"],
        "pressure_mb": now["pressure_mb"], "pressure_in": inches_of_mercury(now["pressure_mb"]),
        "precip_mm": now["precip_mm"], "precip_in": inches_of_rain(now["precip_mm"]),
        "humidity": now["humidity"], "cloud": now["cloud"],
        "feelslike_c": now["feelslike_c"], "feelslike_f": fahrenheit(now["feelslike_c"]),
        "vis_km": now["vis_km"], "uv": now["uv"], "gust_kph": now["gust_kph"],
    }
    midnight = int(time.time()) // 86400 * 86400
    forecast_days = []
    for i, day in enumerate(place["days"][:days]):
        average = round((day["maxtemp_c"] + day["mintemp_c"]) / 2, 1)
        forecast_days.append({
            "date": time.strftime("%Y-%m-%d", time.gmtime(midnight + i * 86400)),
            "date_epoch": midnight + i * 86400,
            "day": {
                "maxtemp_c": day["maxtemp_c"], "maxtemp_f": fahrenheit(day["maxtemp_c"]),
                "mintemp_c": day["mintemp_c"], "mintemp_f": fahrenheit(day["mintemp_c"]),
                "avgtemp_c": average, "avgtemp_f": fahrenheit(average),
                "maxwind_kph": day["maxwind_kph"], "maxwind_mph": mph(day["maxwind_kph"]),
                "totalprecip_mm": day["totalprecip_mm"], "totalprecip_in": inches_of_rain(day["totalprecip_mm"]),
                "avgvis_km": day["avgvis_km"], "avghumidity": day["avghumidity"],
                "condition": {"text": day["condition"]["text"], "icon": icon(host, day["condition"]["code"])},
            },
            "astro": {"sunrise": day["sunrise"], "sunset": day["sunset"]},
        })
    return {"location": location(place), "current": current, "forecast": {"forecastday": forecast_days}}


def search(q):
    text = q.strip().lower()
    return [dict(location(place), name="%s, %s, %s" % (place["name"], place["region"], place["country"]),
                 url=re.sub(r"[^a-z0-9]+", "-", place["name"].lower()))
            for place in PLACES if text and text in place["name"].lower()]


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        url = urlparse(self.path)
        if ICON_PATH.match(url.path):
            return self.send(200, "image/png", ICON)
        params = {key: values[0] for key, values in parse_qs(url.query).items()}
        if not params.get("key"):
            return self.answer(401, {"error": {"code": 1002, "message": "API key is invalid or not provided."}})
        if url.path == "/v1/search.json":
            return self.answer(200, search(params.get("q", "")))
        if url.path == "/v1/forecast.json":
            place = find_place(params.get("q", ""))
            if place is None:
                return self.answer(400, {"error": {"code": 1006, "message": "No matching location found."}})
            try:
                days = max(1, int(params.get("days", "1")))
            except ValueError:
                days = 1
            return self.answer(200, forecast(place, days, self.headers["Host"]))
        self.answer(404, {"error": {"code": 1005, "message": "API request url is invalid."}})

    def answer(self, status, body):
        self.send(status, "application/json", json.dumps(body).encode("utf-8"))

    def send(self, status, content_type, data):
        self.send_response(status)
        self.send_header("Content-Type", content_type)
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)


if __name__ == "__main__":
    parser = argparse.ArgumentParser(description=__doc__.splitlines()[0])
    parser.add_argument("--host", default="127.0.0.1")
    parser.add_argument("--port", type=int, default=8765)
    args = parser.parse_args()
    ThreadingHTTPServer((args.host, args.port), Handler).serve_forever()
