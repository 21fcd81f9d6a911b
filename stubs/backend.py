#!/usr/bin/env python3
"""Stand-in for the app's backend: answers login, user detail, scroll lines, channel and statistics
from backend.json beside this script, and serves the two web pages, on 127.0.0.1.
Usage: python3 stubs/backend.py [port]   (8080 by default). Each request is printed on a line."""
import json
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from pathlib import Path

DATA = json.loads((Path(__file__).parent / "backend.json").read_text(encoding="utf-8"))


def user(body, key="token"):
    return next((u for u in DATA["users"] if body.get(key) and u[key] == body.get(key)), None)


def login(body):
    u = user(body, "phone")
    if u and u["password"] == body.get("password"):
        return {"code": 200, "data": {"token": u["token"]}}
    return {"code": 401, "msg": "手机号或密码错误"}


def detail(body):
    u = user(body)
    return {"code": 200, "data": {"avatar": u["avatar"]}} if u else {"code": 401, "msg": "请先登录"}


def scroll(body):
    u = user(body)
    return {"code": 200, "data": u["notices"]} if u else {"code": 401, "msg": "请先登录"}


def channel(body):
    rows = [{"isAudit": c["isAudit"]} for c in DATA["channels"]
            if c["app_id"] == body.get("app_id") and c["code"] == body.get("code")]
    return {"code": 200, "data": rows}


ROUTES = {"/api/login": login, "/api/user/detail": detail, "/api/scroll": scroll,
          "/api/channel": channel, "/api/statistics": lambda body: {"code": 200}}


class Handler(BaseHTTPRequestHandler):
    def do_POST(self):
        body = json.loads(self.rfile.read(int(self.headers.get("Content-Length", 0))) or "{}")
        print("POST", self.path, json.dumps(body, ensure_ascii=False), flush=True)
        route = ROUTES.get(self.path)
        answer = route(body) if route else {"code": 404, "msg": "not found"}
        self.reply(200 if route else 404, json.dumps(answer, ensure_ascii=False), "application/json")

    def do_GET(self):
        print("GET", self.path, flush=True)
        page = DATA["pages"].get(self.path)
        self.reply(200 if page else 404, page or "not found", "text/html")

    def reply(self, code, text, kind):
        data = text.encode("utf-8")
        self.send_response(code)
        self.send_header("Content-Type", kind + "; charset=utf-8")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def log_message(self, *args):
        pass


if __name__ == "__main__":
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8080
    ThreadingHTTPServer(("127.0.0.1", port), Handler).serve_forever()
