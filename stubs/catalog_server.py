#!/usr/bin/env python3
"""Stand-in for the catalogue's REST server, for runs and tests on this machine.

Reads catalog.json (or the file given with --data) on every request, so editing it is a content
change, and answers the program's functions by filtering that data with the ids in the path.
Images, PDFs and the program file are served from the folder given with --files, under URLs built
from this server's own address and port. With --user and --password it asks for Basic login.

    python3 stubs/catalog_server.py [--host localhost] [--port 8787] [--data FILE] [--files DIR]
                                    [--user USER --password PASSWORD]
"""
import argparse
import base64
import json
import os
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

HERE = os.path.dirname(os.path.abspath(__file__))


def make_handler(args):
    base = "http://%s:%d/files/" % (args.host, args.port)
    login = None
    if args.user is not None:
        login = "Basic " + base64.b64encode(("%s:%s" % (args.user, args.password)).encode()).decode()

    def public(item):
        # Link keys (sector, apps, mark, app, product) stay on the server; file names become URLs.
        out = {}
        for key, value in item.items():
            if key in ("image", "file"):
                out[key] = base + value
            elif key not in ("sector", "apps", "mark", "app", "product"):
                out[key] = value
        return out

    def answer(data, parts):
        if parts == ["sectors"]:
            return {"items": [public(s) for s in data["sectors"]]}
        if len(parts) == 2 and parts[0] == "apps":
            return {"items": [public(a) for a in data["apps"] if a["sector"] == parts[1]]}
        if len(parts) == 2 and parts[0] == "marks":
            return {"items": [public(m) for m in data["marks"] if parts[1] in m["apps"]]}
        if len(parts) == 3 and parts[0] == "products":
            return {"items": [public(p) for p in data["products"]
                              if p["mark"] == parts[1] and p["app"] == parts[2]]}
        if len(parts) == 2 and parts[0] in ("images", "pdfs", "keywords"):
            return {"items": [public(r) for r in data[parts[0]] if r["product"] == parts[1]]}
        if parts == ["version"]:
            return {"id": data["version"]["id"], "string": base + data["version"]["file"]}
        if parts == ["publicity"]:
            return public(data["publicity"])
        return None

    class Handler(BaseHTTPRequestHandler):
        def do_GET(self):
            if login is not None and self.headers.get("Authorization") != login:
                self.send_response(401)
                self.send_header("WWW-Authenticate", 'Basic realm="catalogo"')
                self.send_header("Content-Length", "0")
                self.end_headers()
                return
            path = self.path.split("?")[0]
            parts = [p for p in path.split("/") if p]
            body, kind = None, "application/json"
            if len(parts) == 2 and parts[0] == "files":
                name = os.path.join(args.files, os.path.basename(parts[1]))
                if os.path.isfile(name):
                    with open(name, "rb") as f:
                        body = f.read()
                    kind = "application/octet-stream"
            elif parts and parts[0] == "api":
                with open(args.data, encoding="utf-8") as f:
                    result = answer(json.load(f), parts[1:])
                if result is not None:
                    body = json.dumps(result).encode("ascii")
            if body is None:
                self.send_response(404)
                self.send_header("Content-Length", "0")
                self.end_headers()
                return
            self.send_response(200)
            self.send_header("Content-Type", kind)
            self.send_header("Content-Length", str(len(body)))
            self.end_headers()
            self.wfile.write(body)

    return Handler


def main():
    parser = argparse.ArgumentParser(description=__doc__.splitlines()[0])
    parser.add_argument("--host", default="localhost")
    parser.add_argument("--port", type=int, default=8787)
    parser.add_argument("--data", default=os.path.join(HERE, "catalog.json"))
    parser.add_argument("--files", default=os.path.join(HERE, "files"))
    parser.add_argument("--user")
    parser.add_argument("--password", default="")
    args = parser.parse_args()
    server = ThreadingHTTPServer((args.host, args.port), BaseHTTPRequestHandler)
    # With --port 0 the system picks a free port; the URLs are built with the one bound.
    args.port = server.server_address[1]
    server.RequestHandlerClass = make_handler(args)
    print("catalog server on http://%s:%d/" % (args.host, args.port), flush=True)
    server.serve_forever()


if __name__ == "__main__":
    main()
