// Stand-in for the ERP web service, written for this project's tests and local runs: the pages' answers,
// each computed from the request and the H2 data (standin-erp.sql) by parameterized SQL.
package standin.erp;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Each request gets a fresh instance, whose XML buffer answer() fills and closes with </root>.
 * Writing pages return Success, Login and getdbconn may return an ERR code, and downloads returns
 * PDF bytes. An unknown page, or downloads with no matching record, gives null. Missing parameters
 * read as empty strings, an empty upper bound becomes zzz, and LIKE searches wrap the value in %.
 * Lists give count as the full row count, then each column as its name plus the absolute row
 * index, thirty rows from Page_NUM when it is given. Element text has &, < and > escaped and
 * carriage returns dropped, and decimals lose trailing zeros.
 */
class Pages {
    private static final String BR = "_\u3148_\u315c_\u3139_";
    // Transactions of one kind (cRecode) filtered by company, date, customer, item, account class and the customer's sales rep
    private static final String TX = " FROM TRANS T JOIN ITEM I ON I.ARTCODE = T.ARTCODE LEFT JOIN CUST C ON C.CUSTCODE = T.CUSTCODE"
            + " WHERE T.COMCODE = ? AND T.RECODE = ? AND FORMATDATETIME(T.TDATE, 'yyyyMMdd') BETWEEN ? AND ? AND T.CUSTCODE BETWEEN ? AND ?"
            + " AND T.ARTCODE BETWEEN ? AND ? AND I.ACCODE BETWEEN ? AND ? AND (T.CUSTCODE = '' OR C.CUSTEMP BETWEEN ? AND ?)";
    private final Connection db;
    private final Map<String, String> q;
    private final StringBuilder x = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><root>");

    Pages(Connection db, Map<String, String> q) {
        this.db = db;
        this.q = q;
    }

    Object answer(String page) throws SQLException {
        switch (page) {
            case "chkversion": {
                Object[] r = one("SELECT SUBJECT, CONTENTS, VERSION, UPDATECHECK, FORMATDATETIME(FRDATE, 'yyyy-MM-dd') FROM NOTICE"
                        + " WHERE APPNAME = ? ORDER BY FRDATE DESC LIMIT 1", p("AppName"));
                if (r != null) fields(r, "Subject", "Contents", "Version", "UpdateCheck", "frdate");
                break;
            }
            case "getdbconn": {
                Object[] r = one("SELECT PRODUCT, DBSERVERIP, DBNM, DBUSERID, DBUSERPW FROM GLOBALCUST WHERE GLOBALCOM = ?", p("globalcom"));
                if (r != null && "K7".equals(r[0])) return "ERR000";
                if (r != null) fields(Arrays.copyOfRange(r, 1, 5), "DBServerIP", "DBNM", "DBUserID", "DBUserPW");
                break;
            }
            case "getcomcode":
                list(rows("SELECT C.COMCODE, C.COMNAME, C.OPENDAY, C.STARTDAY, C.ENDDAY FROM COMPANY C JOIN GLOBALCUST G ON G.GLOBALCOM = C.GLOBALCOM"
                                + " WHERE G.DBSERVERIP = ? AND G.DBNM = ? AND G.DBUSERID = ? AND G.DBUSERPW = ? ORDER BY 1",
                        p("DBServerIP"), p("DBNM"), p("DBUserID"), p("DBUserPW")), "COMCODE", "COMNAME", "OPENDAY", "STARTDAY", "ENDDAY");
                break;
            case "Login":
                return login();
            case "Save_Log":
                exec("INSERT INTO LOGINLOG VALUES (?, ?, ?, ?, ?, ?, ?)", p("App_Name"), p("Cust_No"), p("Login_ID"), p("Login_Menu"),
                        p("Login_Date"), p("Login_Device"), p("Login_Version"));
                return "Success";
            case "Main": {
                Object[] r = one("SELECT COMNAME FROM COMPANY WHERE COMCODE = ?", p("COMCODE"));
                el("COMNAME", r == null ? "" : r[0]);
                break;
            }
            case "ERP_Jumunstatus": {
                String k = "2".equals(p("cSortCode1")) ? "T.ARTCODE, I.ARTNAME" : "T.CUSTCODE, C.CUSTNAME";
                List<Object[]> l = rows("SELECT " + k + ", SUM(T.AMOUNT), SUM(T.MONEY)" + TX + " GROUP BY " + k + " ORDER BY 1", tx());
                list(l, "ARTCODE", "CUSTNAME", "AMOUNT", "Money");
                el("totalAMOUNT", sum(l, 2));
                el("totalMoney", sum(l, 3));
                break;
            }
            case "Sebu":
            case "Sebu_1": {
                List<Object[]> l = rows("SELECT FORMATDATETIME(T.TDATE, 'yyyy-MM-dd'), T.ARTCODE, I.ARTNAME, I.STANDARD, T.AMOUNT, T.COST, T.MONEY,"
                        + " COALESCE(C.CUSTNAME, '')" + TX + " ORDER BY T.TDATE, T.ID", tx());
                list(l, "DATE", "ARTCODE", "ARTNAME", "STANDARD", "AMOUNT", "COST", "Money", "CUSTNAME");
                el("totalAmount", sum(l, 4));
                el("totalCost", sum(l, 5));
                el("totalMoney", sum(l, 6));
                break;
            }
            case "production": {
                List<Object[]> l = rows("SELECT T.ARTCODE, I.ARTNAME, I.STANDARD, SUM(T.AMOUNT)" + TX
                        + " GROUP BY T.ARTCODE, I.ARTNAME, I.STANDARD ORDER BY 1", tx());
                list(l, "ArtCode", "ARTNAME", "StanDard", "iAmount");
                el("totaliAmount", sum(l, 3));
                break;
            }
            case "ERP_Misu": {
                String d = hi("cToDAte");
                List<Object[]> l = rows("SELECT CUSTCODE, CUSTNAME, COST, O, I, COST + O - I FROM (SELECT B.CUSTCODE, C.CUSTNAME, B.COST,"
                                + " COALESCE((SELECT SUM(T.MONEY) FROM TRANS T WHERE T.COMCODE = B.COMCODE AND T.CUSTCODE = B.CUSTCODE AND T.RECODE = B.KIND"
                                + " AND FORMATDATETIME(T.TDATE, 'yyyyMMdd') <= ?), 0) O,"
                                + " COALESCE((SELECT SUM(M.MONEY) FROM MONEYIO M WHERE M.COMCODE = B.COMCODE AND M.CUSTCODE = B.CUSTCODE AND M.KIND = B.KIND"
                                + " AND FORMATDATETIME(M.TDATE, 'yyyyMMdd') <= ?), 0) I"
                                + " FROM OPENBAL B JOIN CUST C ON C.CUSTCODE = B.CUSTCODE WHERE B.COMCODE = ? AND B.KIND = ? AND B.CUSTCODE BETWEEN ? AND ?"
                                + " AND C.CUSTEMP BETWEEN ? AND ?) ORDER BY 1",
                        d, d, p("cComCode"), Integer.parseInt(p("cRecode")), p("cFrCust"), hi("cToCust"), p("cFrCustEmp"), hi("cToCustEmp"));
                list(l, "ARTCODE", "ARTNAME", "Cost", "OMoney", "IMoney", "RMoney");
                el("totalCost", sum(l, 2));
                el("totalOMoney", sum(l, 3));
                el("totalIMoney", sum(l, 4));
                el("totalRMoney", sum(l, 5));
                break;
            }
            case "ERP_Customer_Search": {
                String col = switch (p("Searchkind")) { case "1" -> "CUSTCODE"; case "3" -> "CEO"; case "4" -> "CUSTNO"; default -> "CUSTNAME"; };
                list(rows("SELECT CUSTCODE, CUSTNAME, CEO, CUSTNO FROM CUST WHERE " + col + " LIKE ? AND (? = '' OR CUSTEMP = ?) ORDER BY 1",
                        like("SearchValue"), p("EMPCode"), p("EMPCode")), "CUSTCODE", "CUSTNAME", "CEO", "CUSTNO");
                break;
            }
            case "pyummok":
                list(rows("SELECT ARTCODE, ARTNAME, STANDARD, UNIT FROM ITEM WHERE " + itemCol(p("SearchKind")) + " LIKE ? ORDER BY 1",
                        like("Search_value")), "ArtCode", "ArtNAme", "StanDard", "Unit");
                break;
            case "account_info": {
                String col = switch (p("sSearchKind")) { case "3" -> "CEO"; case "5" -> "CHARGENAME"; default -> "CUSTNAME"; };
                list(rows("SELECT CUSTNAME, ADDRESS, CHEMONEY, EMPNAME, CEO, TEL, CUSTCODE, CUSTNO, ZIP, FAX, EMAIL, SLEEPCUST, CHARGENAME, PHONE, REMARKC"
                                + " FROM CUST WHERE " + col + " LIKE ? AND (? = '' OR CUSTEMP = ?) ORDER BY CUSTCODE", like("sSearchValue"), p("EMPCODE"), p("EMPCODE")),
                        "CUSTNAME", "ADDRESS", "CHEMONEY", "EMPNAME", "CEO", "TEL", "CUSTCODE", "CUSTNO", "ZIP", "FAX", "EMAIL", "SLeepCust",
                        "CHARGENAME", "PHONE", "REMARKC");
                break;
            }
            case "MeMo":
                exec("UPDATE CUST SET REMARKC = ? WHERE CUSTCODE = ?", text("MeMo"), p("CustCode"));
                return "Success";
            case "ERP_Bar_jeago":
                q.remove("Page_NUM"); // all rows, read from index 0
            case "ERP_jeago": {
                String c = p("cComCode"), ac = p("cFrAcCode"), bc = p("cFrBarCode");
                list(rows("SELECT I.ARTCODE, I.ARTNAME, I.STANDARD, COALESCE(S.BASEQTY, 0) + COALESCE((SELECT SUM(CASE WHEN T.RECODE = 1 THEN -T.AMOUNT"
                                + " ELSE T.AMOUNT END) FROM TRANS T WHERE T.COMCODE = ? AND T.ARTCODE = I.ARTCODE AND T.RECODE IN (1, 2, 7)"
                                + " AND FORMATDATETIME(T.TDATE, 'yyyyMMdd') <= ?), 0) FROM ITEM I LEFT JOIN STOCK S ON S.ARTCODE = I.ARTCODE AND S.COMCODE = ?"
                                + " WHERE I." + itemCol(p("nScmMode")) + " LIKE ? AND (? = '' OR I.ACCODE = ?) AND (? = '' OR I.BARCODE = ?) ORDER BY 1",
                        c, hi("cFrDate"), c, like("cFrSearch"), ac, ac, bc, bc), "ArtCode", "ARTNAME", "StanDard", "SCAmount");
                break;
            }
            case "Car_search": {
                String v = like("SearchValue");
                list(rows("SELECT LINENAME, JUKYO, SUBNAME, SUBCODE FROM CAR WHERE COMCODE = ? AND (LINENAME LIKE ? OR SUBNAME LIKE ? OR SUBCODE LIKE ?)"
                        + " ORDER BY 1", p("ComCode"), v, v, v), "LineName", "JUkYo", "SubNAme", "SubCode");
                break;
            }
            case "car_aamount":
                el("AAMOUNT", one("SELECT COALESCE((SELECT L.AAMOUNT FROM CARLOG L WHERE L.CARNUM = ? AND FORMATDATETIME(L.SLIPDAY, 'yyyyMMdd') <= ?"
                        + " ORDER BY L.SLIPDAY DESC, L.SEBUNO DESC LIMIT 1), (SELECT BASEKM FROM CAR WHERE LINENAME = ?), 0)", p("CarNum"), hi("SlipDay"), p("CarNum"))[0]);
                break;
            case "Car_list":
                list(rows("SELECT L.MAINNO, L.SEBUNO, FORMATDATETIME(L.SLIPDAY, 'yyyy-MM-dd'), FORMATDATETIME(L.SLIPDAY, 'yyyyMMdd'), L.MAINNO,"
                                + " COALESCE(C.CARCODE, ''), L.CARNUM, L.USEKIND, CASE L.USEKIND WHEN '1' THEN '출퇴근용' WHEN '2' THEN '업무용'"
                                + " WHEN '3' THEN '비업무용' ELSE '기타' END, L.EMPCODE, L.EMPNAME, L.DEPPLACE, L.DESPLACE, L.RUNKM, L.AAMOUNT, L.BAMOUNT,"
                                + " L.ETC, L.KAMOUNT, L.COMMENT FROM CARLOG L LEFT JOIN CAR C ON C.LINENAME = L.CARNUM WHERE L.COMCODE = ? AND L.CARNUM = ?"
                                + " AND FORMATDATETIME(L.SLIPDAY, 'yyyyMMdd') BETWEEN ? AND ? ORDER BY L.SLIPDAY, L.SEBUNO",
                        p("cComCode"), p("cCarNum"), p("cFrDate"), hi("cToDAte")), "MainNumber", "SebuNumber", "RealDate", "SLipDay", "SlipNo",
                        "CarCode", "CarNUM", "UseKIND", "UseKIND_N", "EmpCODE", "EmpNAME", "DePPlace", "DeSPlace", "RUNKM", "AAmount", "BAmount",
                        "Etc", "KAMOUNT", "COMMENT");
                break;
            case "Car_Save": {
                String s = p("nSebuNumber");
                Object[] v = {p("cComCode"), date("cSlipDay"), p("cCarNum"), p("cUseKInd").isEmpty() ? "9" : p("cUseKInd"), p("cEmpCODE"),
                        p("cEmpNAME"), p("cDePPlace"), p("cDeSPlace"), num("nRUNKM"), num("nAAmount"), num("nBAmount"), p("cEtc"), num("KAMOUNT"),
                        p("cCOMMENT"), p("sLoginCD")};
                String cols = "COMCODE, SLIPDAY, CARNUM, USEKIND, EMPCODE, EMPNAME, DEPPLACE, DESPLACE, RUNKM, AAMOUNT, BAMOUNT, ETC, KAMOUNT, COMMENT, LOGINID";
                if (s.isEmpty() || s.equals("0"))
                    exec("INSERT INTO CARLOG(" + cols + ", MAINNO) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, NEXT VALUE FOR CARMAIN)", v);
                else exec("UPDATE CARLOG SET (" + cols + ") = (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?) WHERE SEBUNO = ?", plus(v, Long.parseLong(s)));
                return "Success";
            }
            case "delete_Car":
                exec("DELETE FROM CARLOG WHERE SEBUNO = ?", Long.parseLong(p("nSebuNumber")));
                return "Success";
            case "insa":
                if ("11".equals(p("cYeonGubun")))
                    list(rows("SELECT '휴가신청', FORMATDATETIME(YEONDATE, 'yyyy-MM-dd'), 0, YEONOAMT, '', HOLIREASON, HOLITYPES, HOLITYPES_N, HOLITYPEE,"
                                    + " HOLITYPEE_N, HOLICODE, HOLICODE_N, FORMATDATETIME(STDATE, 'yyyy-MM-dd'), FORMATDATETIME(EDDATE, 'yyyy-MM-dd'),"
                                    + " COALESCE(FORMATDATETIME(AUDATE, 'yyyy-MM-dd'), ''), CFROMRECNO, JUKYO FROM YEONREQ WHERE EMPID = ?"
                                    + " AND FORMATDATETIME(STDATE, 'yyyyMMdd') BETWEEN ? AND ? ORDER BY STDATE, CFROMRECNO", p("cEmpCode"), p("cFrDate"), hi("cToDate")),
                            "YEONJEMOK", "YEONDATE", "YEONIAMT", "YEONOAMT", "YEONJAMT", "HOLIREASON", "HOLITYPES", "HOLITYPES_N", "HOLITYPEE",
                            "HOLITYPEE_N", "HOLICODE", "HOLICODE_N", "STDATE", "EDDATE", "AUDATE", "CFROMRECNO", "JUKYO");
                else ledger();
                break;
            case "insa_save": {
                String no = p("cFrNo");
                Object[] v = {p("cEmpCode"), p("cComCode"), date("cYeonDate"), date("cStDate"), date("cEdDate"), p("cHoliReaSon"), p("cHoliCode"),
                        p("cHoliCode_N"), p("cHoliTYpeS"), p("cHoliTypeS_N"), p("cHoliTYpeE"), p("cHoliTypeE_N"), num("nYeonOAmt"), p("cJukYo")};
                String cols = "EMPID, COMCODE, YEONDATE, STDATE, EDDATE, HOLIREASON, HOLICODE, HOLICODE_N, HOLITYPES, HOLITYPES_N, HOLITYPEE, HOLITYPEE_N, YEONOAMT, JUKYO";
                if (no.isEmpty()) exec("INSERT INTO YEONREQ(" + cols + ") VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", v);
                else exec("UPDATE YEONREQ SET (" + cols + ") = (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?) WHERE CFROMRECNO = ? AND AUDATE IS NULL",
                        plus(v, Long.parseLong(no)));
                return "Success";
            }
            case "insa_delete":
                exec("DELETE FROM YEONREQ WHERE CFROMRECNO = ? AND AUDATE IS NULL", Long.parseLong(p("cFrNo")));
                return "Success";
            case "pdfcheck":
                el("count", (p("month").isEmpty() ? one("SELECT COUNT(*) FROM TAXRCPT WHERE EMPID = ?", p("sanumber"))
                        : one("SELECT COUNT(*) FROM PAY WHERE EMPID = ? AND YM = ?", p("sanumber"), p("month")))[0]);
                break;
            case "downloads": {
                String e = p("sanumber"), who = "Employee " + e + "   Company " + p("comcode");
                if (p("month").isEmpty()) {
                    Object[] r = one("SELECT TYEAR, TOTALPAY, INCOMETAX, LOCALTAX, INCOMETAX + LOCALTAX FROM TAXRCPT WHERE EMPID = ? ORDER BY TYEAR DESC LIMIT 1", e);
                    return r == null ? null : Pdfs.make("Withholding tax receipt " + r[0], who, "Total pay", r[1], "Income tax", r[2],
                            "Local income tax", r[3], "Total tax withheld", r[4]);
                }
                Object[] r = one("SELECT SUBSTRING(YM, 1, 4) || '-' || SUBSTRING(YM, 5, 2), BASEPAY, ALLOWANCE, BASEPAY + ALLOWANCE, INCOMETAX, INSURANCE, BASEPAY + ALLOWANCE - INCOMETAX - INSURANCE"
                        + " FROM PAY WHERE EMPID = ? AND YM = ?", e, p("month"));
                return r == null ? null : Pdfs.make("Pay slip " + r[0], who, "Base pay", r[1], "Allowance", r[2], "Gross pay", r[3],
                        "Income tax", r[4], "Social insurance", r[5], "Net pay", r[6]);
            }
            case "alarm_group":
                list(rows("SELECT GROUPCODE, GROUPNAME, GROUPKIND, JEMOK, MSG FROM AGROUP WHERE COMCODE = ? ORDER BY 1", p("globalcom")),
                        "GROUPCODE", "GROUPNAME", "GROUPKIND", "JEMOK", "MSG");
                break;
            case "alarm_list":
                list(rows("SELECT M.RECEIVENAME, M.RECEIVENO, M.RECEIVECALL FROM AMEMBER M JOIN AGROUP G ON G.GROUPCODE = M.GROUPCODE"
                        + " WHERE G.COMCODE = ? AND M.GROUPCODE = ? ORDER BY 2", p("globalcom"), p("groupcode")), "RECEIVENAME", "RECEIVENO", "RECEIVECALL");
                break;
            case "SendMessage":
                exec("INSERT INTO SMSLOG(CUSTCODE, SAVEID, PHONE, TITLE, CONTENTS, SENDER, SENDERPHONE, SYSKIND) VALUES (?, ?, ?, ?, ?, ?, ?, ?)",
                        p("CustCode"), p("Save_ID"), p("Send_PhoneNum"), p("Title"), text("Contents"), p("Sender"), p("Sender_Phone"), p("Sys_kind"));
                return "Success";
            default:
                return null;
        }
        return x.append("</root>").toString();
    }

    // Login.aspx: RValue 0 ERP, 1 vehicle log, 2 HR (the HR employee's code and password; the ERP user is the one linked to that employee)
    private String login() throws SQLException {
        String id = p("id"), com = p("comcode");
        Object[] emp = null;
        if ("2".equals(p("RValue"))) {
            emp = one("SELECT EMPID, EMPPW, EMPNM, BOOCODE, BOONAME, LOGINID FROM HREMP WHERE EMPID = ?", p("EMPCODE"));
            if (emp == null || !emp[1].equals(p("EMPPW"))) return "ERR005";
            id = (String) emp[5];
        }
        Object[] u = one("SELECT ID, PW, MENUGRADE, EMPCODE, EMPNAME, SALEMONEY, INVMONEY, DB_NAME FROM USERS WHERE ID = ?", id);
        if (u == null) return "ERR001";
        if (emp == null && !u[1].equals(p("pw"))) return "ERR002";
        if ((emp == null || !com.isEmpty()) && one("SELECT 1 FROM USERCOM WHERE ID = ? AND COMCODE = ?", id, com) == null) return "ERR004";
        fields(u, "ID", "PW", "MenuGRADE", "EMpCode", "EmpName", "SALEMONEY", "INVMONEY", "DB_Name");
        if (emp != null) fields(emp, "empID", "empPW", "empNM", "empBooCode", "empBooNAME");
        List<Object[]> l = rows("SELECT P.PRGID, P.PRGNAME, U.IDNUMBER FROM USERPRG U JOIN PRG P ON P.PRGID = U.PRGID WHERE U.ID = ? ORDER BY 1", id);
        el("powercount", l.size());
        for (int i = 0; i < l.size(); i++) fields(l.get(i), "PrgID" + i, "PrgName" + i, "IDNumber" + i);
        return x.append("</root>").toString();
    }

    // Annual-leave ledger: grants and approved 연차 (HOLICODE 1) requests by date, with the running balance; the last row holds the totals
    private void ledger() throws SQLException {
        List<Object[]> l = rows("SELECT JEMOK, FORMATDATETIME(D, 'yyyy-MM-dd'), I, O FROM (SELECT JEMOK, GDATE D, DAYS I, 0 O, 0 K FROM YEONGRANT WHERE EMPID = ?"
                        + " UNION ALL SELECT '연차사용', STDATE, 0, YEONOAMT, CFROMRECNO FROM YEONREQ WHERE EMPID = ? AND HOLICODE = '1' AND AUDATE IS NOT NULL)"
                        + " WHERE FORMATDATETIME(D, 'yyyyMMdd') BETWEEN ? AND ? ORDER BY D, K",
                p("cEmpCode"), p("cEmpCode"), p("cFrDate"), hi("cToDate"));
        List<Object[]> t = new ArrayList<>();
        BigDecimal in = BigDecimal.ZERO, out = BigDecimal.ZERO;
        for (Object[] r : l) {
            in = in.add(new BigDecimal(r[2].toString()));
            out = out.add(new BigDecimal(r[3].toString()));
            t.add(new Object[]{r[0], r[1], r[2], r[3], in.subtract(out)});
        }
        t.add(new Object[]{"합계", "", in, out, in.subtract(out)});
        list(t, "YEONJEMOK", "YEONDATE", "YEONIAMT", "YEONOAMT", "YEONJAMT");
    }

    private Object[] tx() {
        return new Object[]{p("cComCode"), Integer.parseInt(p("cRecode")), p("cFrDate"), hi("cToDAte"), p("cFrCust"), hi("cToCust"),
                p("cFrArt"), hi("cToArt"), p("cFrAccode"), hi("cToAccode"), p("cFrCustEmp"), hi("cToCustEmp")};
    }

    private static String itemCol(String kind) {
        return switch (kind) {
            case "2", "artcode" -> "ARTCODE";
            case "3", "sojename" -> "MODEL";
            case "4", "StanDard" -> "STANDARD";
            default -> "ARTNAME";
        };
    }

    private String p(String k) {
        return q.getOrDefault(k, "");
    }

    // upper end of a range: empty means open
    private String hi(String k) {
        return p(k).isEmpty() ? "zzz" : p(k);
    }

    private String like(String k) {
        return "%" + p(k) + "%";
    }

    // user text: the app's line-break marker becomes <br/>
    private String text(String k) {
        return p(k).replace("\r", "").replace(BR, "<br/>");
    }

    private BigDecimal num(String k) {
        String s = p(k).replace(",", "").trim();
        return s.isEmpty() ? BigDecimal.ZERO : new BigDecimal(s);
    }

    private LocalDate date(String k) {
        return LocalDate.parse(p(k), DateTimeFormatter.BASIC_ISO_DATE);
    }

    private void el(String n, Object v) {
        String s = v == null ? "" : v instanceof BigDecimal ? ((BigDecimal) v).stripTrailingZeros().toPlainString() : v.toString();
        x.append('<').append(n).append('>').append(s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\r", ""))
                .append("</").append(n).append('>');
    }

    private void fields(Object[] r, String... names) {
        for (int i = 0; i < names.length; i++) el(names[i], r[i]);
    }

    // count = all rows; with Page_NUM the rows Page_NUM .. Page_NUM+29 under their absolute index, else all
    private void list(List<Object[]> l, String... names) {
        el("count", l.size());
        int from = q.containsKey("Page_NUM") ? Integer.parseInt(p("Page_NUM")) : 0;
        int to = q.containsKey("Page_NUM") ? Math.min(from + 30, l.size()) : l.size();
        for (int i = from; i < to; i++) for (int j = 0; j < names.length; j++) el(names[j] + i, l.get(i)[j]);
    }

    private static Object[] plus(Object[] a, Object b) {
        Object[] r = Arrays.copyOf(a, a.length + 1);
        r[a.length] = b;
        return r;
    }

    private static BigDecimal sum(List<Object[]> l, int col) {
        BigDecimal s = BigDecimal.ZERO;
        for (Object[] r : l) s = s.add(new BigDecimal(r[col].toString()));
        return s;
    }

    private List<Object[]> rows(String sql, Object... a) throws SQLException {
        try (PreparedStatement s = db.prepareStatement(sql)) {
            for (int i = 0; i < a.length; i++) s.setObject(i + 1, a[i]);
            try (ResultSet r = s.executeQuery()) {
                List<Object[]> l = new ArrayList<>();
                int n = r.getMetaData().getColumnCount();
                while (r.next()) {
                    Object[] o = new Object[n];
                    for (int i = 0; i < n; i++) o[i] = r.getObject(i + 1);
                    l.add(o);
                }
                return l;
            }
        }
    }

    private Object[] one(String sql, Object... a) throws SQLException {
        List<Object[]> l = rows(sql, a);
        return l.isEmpty() ? null : l.get(0);
    }

    private void exec(String sql, Object... a) throws SQLException {
        try (PreparedStatement s = db.prepareStatement(sql)) {
            for (int i = 0; i < a.length; i++) s.setObject(i + 1, a[i]);
            s.executeUpdate();
        }
    }
}
