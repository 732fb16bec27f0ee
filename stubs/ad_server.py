#!/usr/bin/env python3
"""Stand-in for the app's ad server, which is not rebuilt here: it answers the address of the
string resource ad_server_url (http://127.0.0.1:18089/interstitial) with a small house
interstitial in HTML. Start it with: python3 stubs/ad_server.py"""
from http.server import BaseHTTPRequestHandler, HTTPServer

PAGE = b"""<html><body style="background:#1565C0;color:#fff;text-align:center">
<h2>Speed Booster PRO</h2><p>No ads, and a boost on every start.</p>
<a style="color:#FF9800" href="https://play.google.com/store/apps/details?id=app.phone.speedboosterpro">Get it</a>
</body></html>"""


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        if self.path != "/interstitial":
            self.send_error(404)
            return
        self.send_response(200)
        self.send_header("Content-Type", "text/html; charset=utf-8")
        self.send_header("Content-Length", str(len(PAGE)))
        self.end_headers()
        self.wfile.write(PAGE)


if __name__ == "__main__":
    HTTPServer(("127.0.0.1", 18089), Handler).serve_forever()
