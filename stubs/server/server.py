#!/usr/bin/env python3
"""STAND-IN for the POS app's own back end, which can't be had. Not the product's server.

A small HTTP server (Python 3 standard library only) that answers the calls the app makes
(com.lorrenex.pos.service.InventoryServiceImpl). One path per URL string name of the app:
http://localhost:8090/<stringName>, e.g. /pos_tenant?tenant=T, /menuOptionService/<menuId>?tenant=T,
/imageUrl/<file>. Master data: data/<tenant>.json (keys = string names). Posted cash transactions,
material requests and sales are kept in memory and appended to <run-dir>/stub-<name>.jsonl.
The report download of the app goes to the fixed host reports.example (port 80): point that name at
this machine (hosts file next to this script, -Djdk.net.hosts.file) and the second listener answers it.

  python3 stubs/server/server.py [--port 8090] [--report-port 80] [--run-dir /tmp]
  (or env STUB_PORT, STUB_REPORT_PORT, STUB_RUN_DIR; --report-port 0 = no second listener)
"""
import argparse
import datetime
import itertools
import json
import os
import re
import threading
import time
import uuid
from http.cookies import SimpleCookie
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

HERE = os.path.dirname(os.path.abspath(__file__))
DATA = os.path.join(HERE, "data")
IMAGES = os.path.join(DATA, "images")

# GET <stringName>?tenant=T answers the tenant's list of that name as it stands in its data file
TENANT_LISTS = ["pos_tenant", "branchService", "shift_Url", "currency", "currency_rates", "customModifier",
                "discountCategories", "voucher_url", "cancelCategory", "inventoryCategory", "inventoryItem",
                "profitCenterService", "creditCustomers", "menuCategoryService", "menuService"]
# POST <stringName> with form fields json, tenant: required properties of the posted object
POSTED = {"cashTransactionService": ["amount", "branchCode", "businessDate", "transactionType"],
          "material_request_url": ["mrRefNo", "branchCode", "businessDate", "lineItems"],
          "paymentserver": ["receiptNo", "branchCode", "businessDate", "lineItems"]}
REPORT_PATH = "/epos/reports/generateReport"

tenants = {}                               # tenant code -> data file contents
posted = {name: [] for name in POSTED}     # name -> [(tenant, object)]
sessions = {}                              # report session id -> set of tenant codes the user belongs to
lock = threading.Lock()
tokens = itertools.count(int(time.time()))
run_dir = "/tmp"


def load_tenants():
    for f in sorted(os.listdir(DATA)):
        if f.endswith(".json"):
            with open(os.path.join(DATA, f)) as fh:
                tenants[f[:-5]] = json.load(fh)


def check_user(tenant, user, password):
    for u in tenants.get(tenant, {}).get("users", []):
        if u["userId"] == user and u["password"] == password:
            return u
    return None


def sales_of(tenant, branch):
    with lock:
        return [s for t, s in posted["paymentserver"] if t == tenant and s["branchCode"] == branch]


def current_stock(tenant, branch, date):
    # the branch's stock from the data file less what the posted sales of that branch took up to the date
    taken = {}
    for s in sales_of(tenant, branch):
        if s["businessDate"] <= date:
            for line in s["lineItems"]:
                code = line.get("menuItemCode")
                taken[code] = taken.get(code, 0) + line.get("quantity", 0)
    return [dict(st, balanceQty=st["balanceQty"] - taken.get(st["itemCode"], 0))
            for st in tenants[tenant].get("current_stock", {}).get(branch, [])]


def open_mro(tenant, branch):
    # one row per line of each material request posted for the branch
    names = {m["primaryItemCode"]: m["primaryItemName"] for m in tenants[tenant].get("menuService", [])}
    names.update({i["itemCode"]: i["name"] for i in tenants[tenant].get("inventoryItem", [])})
    with lock:
        requests = [r for t, r in posted["material_request_url"] if t == tenant and r["branchCode"] == branch]
    return [{"itemCode": line.get("itemCode"), "itemName": names.get(line.get("itemCode"), ""),
             "refNo": r["mrRefNo"], "requestedQty": line.get("orderQuantity", 0), "approvedQty": 0,
             "date": r["businessDate"], "status": "OPEN", "uom": line.get("uom")}
            for r in requests for line in r["lineItems"]]


def pdf(lines):
    # a minimal PDF: one Courier text page per 50 lines
    esc = lambda s: s.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")
    pages = [lines[i:i + 50] for i in range(0, len(lines), 50)] or [[]]
    objs = ["<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Kids [%s] /Count %d >>" % (" ".join("%d 0 R" % (4 + 2 * i) for i in range(len(pages))), len(pages)),
            "<< /Type /Font /Subtype /Type1 /BaseFont /Courier >>"]
    for i, page in enumerate(pages):
        text = "BT /F1 10 Tf 14 TL 40 800 Td " + " ".join("(%s) Tj T*" % esc(l) for l in page) + " ET"
        objs.append("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 3 0 R >> >> "
                    "/Contents %d 0 R >>" % (5 + 2 * i))
        objs.append("<< /Length %d >>\nstream\n%s\nendstream" % (len(text.encode("latin-1", "replace")), text))
    out = b"%PDF-1.4\n"
    offsets = []
    for n, o in enumerate(objs, 1):
        offsets.append(len(out))
        out += ("%d 0 obj\n%s\nendobj\n" % (n, o)).encode("latin-1", "replace")
    xref = len(out)
    out += ("xref\n0 %d\n0000000000 65535 f \n" % (len(objs) + 1)).encode()
    out += "".join("%010d 00000 n \n" % o for o in offsets).encode()
    out += ("trailer\n<< /Size %d /Root 1 0 R >>\nstartxref\n%d\n%%%%EOF\n" % (len(objs) + 1, xref)).encode()
    return out


def report(tenant, q):
    # the posted sales of the branch whose businessDate lies in [from_time, to_time) (the app sends day starts)
    branch, start, end = q.get("branch_code", ""), q.get("from_time", "")[:10], q.get("to_time", "")[:10]
    sales = [s for s in sales_of(tenant, branch) if start <= s["businessDate"] < end]
    lines = [q.get("_name", "Report"), "Tenant: %s   Branch: %s" % (tenant, branch),
             "Period: %s to %s   Printed: %s by %s" % (q.get("from_time"), q.get("to_time"), q.get("date"), q.get("username")),
             "", "Receipt          Date          Cashier   Payment   Net amount"]
    for s in sales:
        lines.append("%-16s %-13s %-9s %-9s %10.2f" % (s["receiptNo"], s["businessDate"], s.get("cashierCode", ""),
                                                      s.get("paymentMode", ""), s.get("netAmount", 0)))
    lines += ["", "%d sales, total %.2f" % (len(sales), sum(s.get("netAmount", 0) for s in sales))]
    return pdf(lines)


class Handler(BaseHTTPRequestHandler):

    def reply(self, status, body, ctype="text/plain; charset=utf-8", headers=()):
        if isinstance(body, str):
            body = body.encode("utf-8")
        self.send_response(status)
        self.send_header("Content-Type", ctype)
        self.send_header("Content-Length", str(len(body)))
        for k, v in headers:
            self.send_header(k, v)
        self.end_headers()
        self.wfile.write(body)

    def json_reply(self, value):
        self.reply(200, json.dumps(value), "application/json; charset=utf-8")

    def do_GET(self):
        url = urlsplit(self.path)
        q = {k: v[0] for k, v in parse_qs(url.query, keep_blank_values=True).items()}
        parts = url.path.strip("/").split("/")
        name, tenant = parts[0], q.get("tenant")
        if url.path == REPORT_PATH:
            cookie = SimpleCookie(self.headers.get("Cookie", ""))
            sid = cookie["JSESSIONID"].value if "JSESSIONID" in cookie else None
            tenant = next((t for t, d in tenants.items() if str(d["pos_tenant"][0]["id"]) == q.get("tenantId")), None)
            if sid not in sessions or tenant not in sessions[sid]:
                return self.reply(403, "Not logged in to the report server")
            return self.reply(200, report(tenant, q), "application/pdf")
        if name == "imageUrl" and len(parts) == 2 and re.match(r"^[\w.-]+$", parts[1]) \
                and os.path.isfile(os.path.join(IMAGES, parts[1])):
            with open(os.path.join(IMAGES, parts[1]), "rb") as fh:
                return self.reply(200, fh.read(), "image/png")
        if name == "screen_url":
            return self.json_reply([s for d in tenants.values() for s in d.get("screen_url", [])
                                    if str(s.get("cinemaId")) == q.get("cinemaId")])
        if name == "seats_url":
            return self.json_reply([s for d in tenants.values() for s in d.get("seats_url", [])
                                    if s["screen_id"] == q.get("screenId")])
        if name not in TENANT_LISTS + ["menuOptionService", "current_stock", "openMRO"]:
            return self.reply(404, "Not found")
        if tenant not in tenants:
            return self.reply(404, "Unknown tenant")
        if name == "menuOptionService" and len(parts) == 2:
            return self.json_reply([o for o in tenants[tenant].get(name, []) if str(o["menuId"]) == parts[1]])
        if name == "current_stock":
            return self.json_reply(current_stock(tenant, q.get("branchCode"), q.get("businessDate", "")))
        if name == "openMRO":
            return self.json_reply(open_mro(tenant, q.get("branchCode")))
        if name in TENANT_LISTS:
            return self.json_reply(tenants[tenant].get(name, []))
        self.reply(404, "Not found")

    def do_POST(self):
        length = int(self.headers.get("Content-Length", 0))
        form = {k: v[0] for k, v in parse_qs(self.rfile.read(length).decode("latin-1"),
                                               keep_blank_values=True, encoding="latin-1").items()}
        name = urlsplit(self.path).path.strip("/")
        if name == "login_url":
            if form.get("tenant") not in tenants:
                return self.reply(200, "Unknown company code")
            u = check_user(form["tenant"], form.get("username"), form.get("password"))
            if u is None:
                return self.reply(200, "Invalid user or password")
            with lock:
                token = next(tokens)
            return self.reply(200, "OK,%d,%s,%s,%s" % (token, datetime.date.today().isoformat(),
                                                      u["user_role"], u["userCode"]))
        if name == "report_login":
            member = {t for t in tenants if check_user(t, form.get("j_username"), form.get("j_password"))}
            if not member:
                return self.reply(401, "Login failed")
            sid = uuid.uuid4().hex
            with lock:
                sessions[sid] = member
            return self.reply(200, "OK", headers=[("Set-Cookie", "JSESSIONID=%s; Path=/" % sid)])
        if name not in POSTED:
            return self.reply(404, "Not found")
        try:
            obj = json.loads(form.get("json", ""))
        except ValueError:
            return self.reply(400, "REFUSED: json is not JSON")
        missing = [k for k in POSTED[name] if not isinstance(obj, dict) or obj.get(k) in (None, "")]
        lines = obj.get("lineItems", []) if isinstance(obj, dict) else None
        if form.get("tenant") not in tenants:
            return self.reply(400, "REFUSED: unknown tenant")
        if missing or not isinstance(lines, list) or not all(isinstance(line, dict) for line in lines):
            return self.reply(400, "REFUSED: missing or malformed " + (",".join(missing) or "lineItems"))
        with lock:
            posted[name].append((form["tenant"], obj))
            with open(os.path.join(run_dir, "stub-%s.jsonl" % name), "a") as fh:
                fh.write(json.dumps({"tenant": form["tenant"], "received": time.strftime("%Y-%m-%d %H:%M:%S"),
                                     name: obj}) + "\n")
        self.reply(200, "OK")


def main():
    global run_dir
    p = argparse.ArgumentParser(description="Stand-in for the POS app's back end")
    p.add_argument("--port", type=int, default=int(os.environ.get("STUB_PORT", 8090)))
    p.add_argument("--report-port", type=int, default=int(os.environ.get("STUB_REPORT_PORT", 80)))
    p.add_argument("--run-dir", default=os.environ.get("STUB_RUN_DIR", "/tmp"))
    a = p.parse_args()
    run_dir = a.run_dir
    os.makedirs(run_dir, exist_ok=True)
    load_tenants()
    servers = [ThreadingHTTPServer(("", a.port), Handler)]
    if a.report_port:
        try:
            servers.append(ThreadingHTTPServer(("", a.report_port), Handler))
        except OSError as e:
            print("report port %d not open (%s): report downloads will fail" % (a.report_port, e), flush=True)
    for s in servers[1:]:
        threading.Thread(target=s.serve_forever, daemon=True).start()
    print("stand-in back end: tenants %s, ports %s, run dir %s" % (
        sorted(tenants), [s.server_address[1] for s in servers], run_dir), flush=True)
    servers[0].serve_forever()


if __name__ == "__main__":
    main()
