// Stand-in for the backend's question bank: projects and their mock-paper, chapter and skill items, questions
// of types 1-4, mind maps, per-user practice state (answers, wrong, starred, noted questions), reports, and
// exams with their scored attempts. Content comes from stubs/data/server.json; state is kept in memory.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import static stubserver.StubServer.ack;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.obj;
import static stubserver.StubServer.ok;

final class Practice {
    static final class Attempt {
        String id, examId, name, date;
        Map<String, String> answers = new HashMap<>();
        int correct, all;
    }

    static final class UserState {
        final Map<String, String> answers = new HashMap<>();
        final Set<String> wrong = new HashSet<>(), stars = new HashSet<>();
        final Map<String, String> notes = new HashMap<>();
        final List<Attempt> attempts = new ArrayList<>();
        /** The attempt last opened by getExamHistory; getExam clears it (the exam question endpoints carry only an id). */
        Attempt reviewing;
    }

    private final StubServer server;
    private final JSONArray projects;
    private final Map<String, JSONObject> items = new LinkedHashMap<>();
    private final Map<String, List<JSONObject>> itemQuestions = new HashMap<>();
    private final Map<String, JSONObject> questions = new HashMap<>();
    private final Map<String, String> itemOf = new HashMap<>();
    private final Map<String, JSONObject> exams = new LinkedHashMap<>();
    private final Map<Integer, UserState> users = new HashMap<>();
    /** question id -> {times answered, times correct}, over all users. */
    private final Map<String, int[]> stats = new HashMap<>();
    private final List<JSONObject> reports = new ArrayList<>();
    private int nextAttempt = 1;

    Practice(StubServer server, JSONObject data) {
        this.server = server;
        projects = data.getJSONArray("projects");
        for (int p = 0; p < projects.size(); p++) {
            JSONObject project = projects.getJSONObject(p);
            for (String kind : new String[]{"mock", "chapters"}) {
                JSONArray groups = project.getJSONArray(kind);
                for (int g = 0; groups != null && g < groups.size(); g++) {
                    JSONArray its = groups.getJSONObject(g).getJSONArray("items");
                    for (int i = 0; i < its.size(); i++) addItem(its.getJSONObject(i));
                }
            }
            JSONArray skills = project.getJSONArray("skills");
            for (int i = 0; skills != null && i < skills.size(); i++) addItem(skills.getJSONObject(i));
        }
        JSONArray ex = data.getJSONArray("exams");
        for (int i = 0; i < ex.size(); i++) exams.put(ex.getJSONObject(i).getString("id"), ex.getJSONObject(i));
    }

    /** Registers an item and its questions; a type 3/4 question without options/mainContent takes its group's. */
    private void addItem(JSONObject item) {
        String itemId = item.getString("id");
        items.put(itemId, item);
        List<JSONObject> qs = new ArrayList<>();
        Map<String, JSONObject> firstOfMain = new HashMap<>();
        JSONArray arr = item.getJSONArray("questions");
        for (int i = 0; i < arr.size(); i++) {
            JSONObject q = arr.getJSONObject(i);
            String main = q.getString("mainId");
            if (main != null) {
                JSONObject first = firstOfMain.putIfAbsent(main, q);
                if (first != null) {
                    if (q.get("options") == null) q.put("options", first.get("options"));
                    if (q.get("mainContent") == null) q.put("mainContent", first.getString("mainContent"));
                }
            }
            if (q.get("mainContent") == null) q.put("mainContent", "");
            if (q.getString("vod") != null) server.vods.add(q.getString("vod"));
            qs.add(q);
            questions.put(q.getString("id"), q);
            itemOf.put(q.getString("id"), itemId);
        }
        itemQuestions.put(itemId, qs);
    }

    void routes(Map<String, Function<StubServer.Req, Object>> r) {
        r.put("getProject", this::getProject);
        r.put("getProjectPoint", this::getProjectPoint);
        r.put("getMindMapList", this::getMindMapList);
        r.put("getQuestionList", this::getQuestionList);
        r.put("auth/getMyQuestionCount", this::getMyQuestionCount);
        r.put("auth/getMyQuestionList", this::getMyQuestionList);
        r.put("auth/getQuestionType12", req -> question(req, true, false));
        r.put("auth/getQuestionType34", req -> question(req, false, false));
        r.put("auth/getExamQuestionType12", req -> question(req, true, true));
        r.put("auth/getExamQuestionType34", req -> question(req, false, true));
        r.put("auth/uploadAnswer", this::uploadAnswer);
        r.put("auth/starQuestion", this::starQuestion);
        r.put("auth/noticeQuestion", this::noticeQuestion);
        r.put("auth/reportQuestion", this::reportQuestion);
        r.put("auth/resetQuestionList", this::resetQuestionList);
        r.put("auth/getExam", this::getExam);
        r.put("auth/uploadExamAnswer", this::uploadExamAnswer);
        r.put("auth/getExamList", this::getExamList);
        r.put("auth/getExamHistory", this::getExamHistory);
    }

    private UserState state(Accounts.User u) {
        return u == null ? null : users.computeIfAbsent(u.id, k -> new UserState());
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    // ---- projects and their trees ----

    private JSONObject project(String pid) {
        for (int p = 0; p < projects.size(); p++) {
            if (projects.getJSONObject(p).getString("id").equals(pid)) return projects.getJSONObject(p);
        }
        return null;
    }

    private Object getProject(StubServer.Req r) {
        JSONArray list = new JSONArray();
        for (int p = 0; p < projects.size(); p++) {
            JSONObject pr = projects.getJSONObject(p);
            list.add(obj("id", pr.getString("id"), "name", pr.getString("name"), "createDate", pr.getString("createDate")));
        }
        return ok(obj("list", list));
    }

    private Object getProjectPoint(StubServer.Req r) {
        JSONObject pr = project(r.q("pid"));
        if (pr == null) return fail("项目不存在");
        JSONArray skills = new JSONArray();
        JSONArray sk = pr.getJSONArray("skills");
        for (int i = 0; sk != null && i < sk.size(); i++) {
            skills.add(obj("id", sk.getJSONObject(i).getString("id"), "name", sk.getJSONObject(i).getString("name")));
        }
        return ok(obj("list1", tree(pr, "mock", null, null), "list2", tree(pr, "chapters", null, null), "list3", skills));
    }

    /** Groups of a project's kind as {name, list:[{name, id}]}; with a category, only items holding such questions. */
    private JSONArray tree(JSONObject pr, String kind, UserState us, String cat) {
        JSONArray out = new JSONArray();
        JSONArray groups = pr.getJSONArray(kind);
        for (int g = 0; groups != null && g < groups.size(); g++) {
            JSONObject group = groups.getJSONObject(g);
            JSONArray children = new JSONArray();
            JSONArray its = group.getJSONArray("items");
            for (int i = 0; i < its.size(); i++) {
                String id = its.getJSONObject(i).getString("id"), name = its.getJSONObject(i).getString("name");
                if (cat == null) {
                    children.add(obj("name", name, "id", id));
                } else {
                    int n = inCategory(us, id, cat).size();
                    if (n > 0) children.add(obj("name", name + "（" + n + "）", "id", cat + "-" + id));
                }
            }
            if (cat == null) out.add(obj("name", group.getString("name"), "list", children));
            else if (!children.isEmpty()) out.add(obj("name", pr.getString("name") + " · " + group.getString("name"), "list", children));
        }
        return out;
    }

    private Object getMindMapList(StubServer.Req r) {
        JSONObject pr = project(r.q("pid"));
        if (pr == null) return fail("项目不存在");
        JSONArray list = new JSONArray();
        JSONArray maps = pr.getJSONArray("mindMaps");
        for (int i = 0; maps != null && i < maps.size(); i++) {
            JSONObject m = maps.getJSONObject(i);
            list.add(obj("name", m.getString("name"), "url", StubServer.filePath("img/" + m.getString("image"))));
        }
        return ok(obj("list", list));
    }

    // ---- question lists ----

    private static String cat(String type) {
        return "2".equals(type) || "3".equals(type) ? type : "1";
    }

    /** Category 1 starred, 2 answered wrong, 3 noted. Stars and notes of a type 3/4 group sit on its first question. */
    private List<JSONObject> inCategory(UserState us, String itemId, String cat) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject q : itemQuestions.get(itemId)) {
            String id = q.getString("id"), lead = leader(q);
            boolean in = cat.equals("1") ? us.stars.contains(lead) : cat.equals("2") ? us.wrong.contains(id) : us.notes.containsKey(lead);
            if (in) out.add(q);
        }
        return out;
    }

    private JSONObject list(List<JSONObject> qs, Map<String, String> answers) {
        JSONArray list = new JSONArray();
        for (int i = 0; i < qs.size(); i++) {
            JSONObject q = qs.get(i);
            String your = answers == null ? null : answers.get(q.getString("id"));
            list.add(obj("id", q.getString("id"), "no", String.valueOf(i + 1), "type", q.getString("type"),
                    "mainId", q.getString("mainId"), "done", your == null ? "0" : "1",
                    "res", your != null && your.equals(q.getString("answer")) ? "1" : "0"));
        }
        return obj("list", list);
    }

    /** Plain practice list of an item (type 1 mock paper, 2 chapter; skill items too); login optional. */
    private Object getQuestionList(StubServer.Req r) {
        String id = r.q("id", r.q("pageSize"));
        if (id == null || !items.containsKey(id)) return fail("题目列表不存在");
        UserState us = state(r.user);
        return ok(list(itemQuestions.get(id), us == null ? null : us.answers));
    }

    private Object getMyQuestionCount(StubServer.Req r) {
        UserState us = state(r.user);
        String cat = cat(r.q("type"));
        JSONArray l1 = new JSONArray(), l2 = new JSONArray();
        for (int p = 0; p < projects.size(); p++) {
            l1.addAll(tree(projects.getJSONObject(p), "mock", us, cat));
            l2.addAll(tree(projects.getJSONObject(p), "chapters", us, cat));
        }
        return ok(obj("list1", l1, "list2", l2, "list3", new JSONArray()));
    }

    /** id is a child id of getMyQuestionCount ("<category>-<item id>") or a bare item id. */
    private static String itemPart(String id) {
        return id == null ? null : id.substring(id.indexOf('-') + 1);
    }

    private Object getMyQuestionList(StubServer.Req r) {
        String itemId = itemPart(r.q("id"));
        if (itemId == null || !items.containsKey(itemId)) return fail("题目列表不存在");
        UserState us = state(r.user);
        return ok(list(inCategory(us, itemId, cat(r.q("type"))), us.answers));
    }

    private Object resetQuestionList(StubServer.Req r) {
        String id = r.q("id", "");
        String itemId = itemPart(id);
        if (!items.containsKey(itemId)) return fail("题目列表不存在");
        UserState us = state(r.user);
        boolean mine = id.contains("-");
        String cat = mine ? id.substring(0, id.indexOf('-')) : null;
        for (JSONObject q : itemQuestions.get(itemId)) {
            String qid = q.getString("id");
            if (!mine) us.answers.remove(qid);
            else if (cat.equals("1")) us.stars.remove(leader(q));
            else if (cat.equals("2")) us.wrong.remove(qid);
            else us.notes.remove(leader(q));
        }
        return ack();
    }

    // ---- question pages ----

    /** The questions sharing a page with q: its type 3/4 group in the same item, else q alone. */
    private List<JSONObject> group(JSONObject q) {
        String main = q.getString("mainId");
        List<JSONObject> out = new ArrayList<>();
        if (main == null || !(q.getString("type").equals("3") || q.getString("type").equals("4"))) {
            out.add(q);
            return out;
        }
        for (JSONObject o : itemQuestions.get(itemOf.get(q.getString("id")))) {
            if (main.equals(o.getString("mainId")) && o.getString("type").equals(q.getString("type"))) out.add(o);
        }
        return out;
    }

    private String leader(JSONObject q) {
        return group(q).get(0).getString("id");
    }

    private static JSONArray options(JSONObject q) {
        JSONArray out = new JSONArray();
        JSONArray opts = q.getJSONArray("options");
        for (int i = 0; opts != null && i < opts.size(); i++) out.add(obj("answer", opts.getString(i), "answerStatus", "0"));
        return out;
    }

    /**
     * Practice (exam=false): once every question of the page is answered, countList and the explanation show.
     * Exam (exam=true): while an exam is being taken nothing is revealed; after getExamHistory the attempt's
     * answers and the correct ones are shown.
     */
    private Object question(StubServer.Req r, boolean twelve, boolean exam) {
        JSONObject q = questions.get(r.q("id"));
        if (q == null) return fail("题目不存在");
        UserState us = state(r.user);
        List<JSONObject> qs = twelve ? java.util.Collections.singletonList(q) : group(q);
        JSONObject head = qs.get(0);
        String lead = head.getString("id");
        boolean review = exam && us.reviewing != null, reveal = !exam || review;
        Map<String, String> your = review ? us.reviewing.answers : us.answers;
        JSONArray countList = new JSONArray();
        for (JSONObject s : qs) {
            String y = your.get(s.getString("id"));
            if (y == null && !review) break;
            int[] st = stats.getOrDefault(s.getString("id"), new int[2]);
            String countVal = review ? (y == null ? "未作答" : y.equals(s.getString("answer")) ? "回答正确" : "回答错误")
                    : "本题共作答" + st[0] + "次，正确率" + (st[0] == 0 ? 0 : st[1] * 100 / st[0]) + "%";
            countList.add(obj("countVal", countVal, "answer", s.getString("answer"), "youranswer", y == null ? "" : y));
        }
        StringBuilder content = new StringBuilder();
        for (JSONObject s : qs) {
            if (s.getString("content") != null) content.append(content.length() > 0 ? "\n" : "").append(s.getString("content"));
        }
        String img = head.getString("img"), vod = reveal ? head.getString("vod") : null;
        boolean shown = !(exam && !review) && countList.size() == qs.size();
        JSONObject o = obj("countList", shown ? countList : null,
                "img", img == null ? "" : StubServer.filePath("img/" + img),
                "vod", vod == null ? "" : vod,
                "vodimg", vod == null ? "" : server.fileUrl("img/" + vod + ".png"),
                "notice", us.notes.getOrDefault(lead, ""),
                "content", shown ? content.toString() : "",
                "star", us.stars.contains(lead) ? "1" : "0");
        if (twelve) {
            o.put("data", obj("question", q.getString("question"), "list", options(q)));
        } else {
            JSONArray list = new JSONArray();
            for (JSONObject s : qs) {
                list.add(obj("qid", s.getString("id"), "mainContent", s.getString("mainContent"),
                        "question", s.getString("question"), "list", options(s)));
            }
            o.put("list", list);
        }
        return ok(o);
    }

    /** "qid,L;qid,L" (a trailing or empty part is skipped) as qid -> letter, known questions only. */
    private Map<String, String> parseAnswers(String answer) {
        Map<String, String> out = new LinkedHashMap<>();
        for (String part : (answer == null ? "" : answer).split(";")) {
            String[] kv = part.split(",");
            if (kv.length == 2 && questions.containsKey(kv[0].trim()) && !kv[1].trim().isEmpty()) {
                out.put(kv[0].trim(), kv[1].trim());
            }
        }
        return out;
    }

    private Object uploadAnswer(StubServer.Req r) {
        if (!questions.containsKey(r.q("qid"))) return fail("题目不存在");
        Map<String, String> given = parseAnswers(r.q("answer"));
        if (given.isEmpty()) return fail("请选择答案");
        UserState us = state(r.user);
        int correct = 0;
        for (Map.Entry<String, String> e : given.entrySet()) {
            boolean right = e.getValue().equals(questions.get(e.getKey()).getString("answer"));
            us.answers.put(e.getKey(), e.getValue());
            if (right) correct++;
            else us.wrong.add(e.getKey());
            int[] st = stats.computeIfAbsent(e.getKey(), k -> new int[2]);
            st[0]++;
            if (right) st[1]++;
        }
        return ok(obj("correct", correct, "total", given.size()));
    }

    private Object starQuestion(StubServer.Req r) {
        JSONObject q = questions.get(r.q("qid"));
        if (q == null) return fail("题目不存在");
        Set<String> stars = state(r.user).stars;
        String lead = leader(q);
        if (!stars.remove(lead)) stars.add(lead);
        return ack();
    }

    private Object noticeQuestion(StubServer.Req r) {
        JSONObject q = questions.get(r.q("qid"));
        if (q == null) return fail("题目不存在");
        String notice = r.q("notice", "").trim();
        if (notice.isEmpty()) state(r.user).notes.remove(leader(q));
        else state(r.user).notes.put(leader(q), notice);
        return ack();
    }

    private Object reportQuestion(StubServer.Req r) {
        if (!questions.containsKey(r.q("qid"))) return fail("题目不存在");
        String remark = r.q("remark", "").trim();
        if (remark.isEmpty()) return fail("请输入纠错内容");
        reports.add(obj("user", r.user.id, "qid", r.q("qid"), "answer", r.q("answer", ""), "remark", remark, "date", now()));
        return ack();
    }

    // ---- exams ----

    private List<JSONObject> examQuestions(JSONObject exam) {
        List<JSONObject> out = new ArrayList<>();
        JSONArray ids = exam.getJSONArray("questions");
        for (int i = 0; i < ids.size(); i++) if (questions.containsKey(ids.getString(i))) out.add(questions.get(ids.getString(i)));
        return out;
    }

    private Object getExam(StubServer.Req r) {
        JSONObject exam = exams.get(r.q("id"));
        if (exam == null) return fail("试卷不存在");
        state(r.user).reviewing = null;
        return ok(list(examQuestions(exam), null));
    }

    private Object uploadExamAnswer(StubServer.Req r) {
        JSONObject exam = exams.get(r.q("id"));
        if (exam == null) return fail("试卷不存在");
        List<JSONObject> qs = examQuestions(exam);
        Map<String, String> given = parseAnswers(r.q("answer"));
        Attempt a = new Attempt();
        for (JSONObject q : qs) {
            String y = given.get(q.getString("id"));
            if (y == null) continue;
            a.answers.put(q.getString("id"), y);
            if (y.equals(q.getString("answer"))) a.correct++;
        }
        if (a.answers.isEmpty()) return fail("答案为空");
        a.id = String.valueOf(nextAttempt++);
        a.examId = exam.getString("id");
        a.name = exam.getString("name");
        a.date = now();
        a.all = qs.size();
        state(r.user).attempts.add(0, a);
        return ack();
    }

    private Object getExamList(StubServer.Req r) {
        JSONArray list = new JSONArray();
        for (Attempt a : state(r.user).attempts) {
            list.add(obj("id", a.id, "examId", a.examId, "examName", a.name, "createDate", a.date,
                    "correct", String.valueOf(a.correct), "allCount", String.valueOf(a.all)));
        }
        return ok(obj("list", list));
    }

    private Object getExamHistory(StubServer.Req r) {
        UserState us = state(r.user);
        for (Attempt a : us.attempts) {
            if (a.id.equals(r.q("id"))) {
                us.reviewing = a;
                return ok(list(examQuestions(exams.get(a.examId)), a.answers));
            }
        }
        return fail("考试记录不存在");
    }
}
