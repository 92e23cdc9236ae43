/*
 * Stand-in for the app's backend (MoodLight NLP), written from the app's own callers: the AI
 * generation of the stand-in server. No model runs; every text is put together from the request
 * (the words of the entry or message, the category list, the user's stored entries), never a
 * fixed answer.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

final class Writer {
    private static final Pattern CJK = Pattern.compile("[\\u4e00-\\u9fff]");
    private static final Pattern TOKEN = Pattern.compile("[\\u4e00-\\u9fff]+|[A-Za-z][A-Za-z'-]+");
    private static final String CJK_BREAKS = "的了是我你他她它们在和与跟也就都很太又还再才把被让给对从向比着过得地这那有没不一个些么什怎样"
            + "吗呢吧啊呀哦嗯哈想去吃喝要会能说做看来到上下多少好第新次点今";
    private static final List<String> STOP = List.of("the", "and", "that", "this", "with", "have", "was", "were",
            "for", "you", "are", "but", "not", "just", "very", "today", "really", "what", "when", "then", "there",
            "they", "them", "had", "has", "from", "about", "been", "its", "it's", "i'm", "our", "your", "into", "went",
            "felt", "got", "did", "feel", "get", "some", "would", "could", "will", "all", "also", "too", "out");
    private static final List<String> GOOD = List.of("开心", "高兴", "快乐", "幸福", "喜欢", "满足", "顺利", "棒", "好吃",
            "放松", "感谢", "温暖", "期待", "happy", "glad", "great", "love", "good", "fun", "enjoy", "relaxed",
            "proud", "excited", "thank", "nice", "wonderful");
    private static final List<String> BAD = List.of("难过", "伤心", "累", "焦虑", "生气", "烦", "失望", "压力", "孤独",
            "害怕", "哭", "糟糕", "痛", "sad", "tired", "angry", "anxious", "stress", "lonely", "upset", "bad",
            "afraid", "cry", "worried", "awful", "hurt");
    private static final List<String> TODO = List.of("待办", "提醒", "记得", "需要", "要去", "明天", "todo", "remind",
            "need to", "must", "should", "tomorrow", "don't forget");
    /** Keywords per default category id (1-16, the app's RecordClassify ids). */
    private static final String[][] EVENT_WORDS = {
            {"吃", "饭", "餐", "美食", "菜", "咖啡", "food", "eat", "dinner", "lunch", "breakfast", "restaurant", "coffee"},
            {"旅行", "旅游", "出发", "机场", "酒店", "景点", "travel", "trip", "flight", "hotel", "journey"},
            {"学习", "考试", "课", "作业", "读书", "复习", "study", "exam", "class", "homework", "learn", "school"},
            {"工作", "上班", "会议", "项目", "老板", "同事", "加班", "work", "meeting", "project", "office", "boss"},
            {"家", "爸", "妈", "父母", "孩子", "家人", "family", "home", "mom", "dad", "parents", "kids"},
            {"运动", "跑步", "健身", "游泳", "球", "锻炼", "sport", "run", "gym", "swim", "exercise", "football"},
            {"爱", "恋", "约会", "男朋友", "女朋友", "喜欢的人", "love", "date", "boyfriend", "girlfriend", "partner"},
            {"猫", "狗", "宠物", "喵", "汪", "pet", "cat", "dog", "puppy", "kitten"},
            {"画", "艺术", "展览", "设计", "摄影", "art", "paint", "draw", "museum", "design", "photo"},
            {"爱好", "手工", "种花", "钓鱼", "收藏", "hobby", "craft", "garden", "knit", "fishing"},
            {"电影", "影院", "剧", "看片", "movie", "film", "cinema", "series"},
            {"音乐", "歌", "演唱会", "乐器", "钢琴", "吉他", "music", "song", "concert", "piano", "guitar"},
            {"游戏", "打游戏", "玩家", "关卡", "game", "gaming", "play", "level"},
            {"知识", "科学", "历史", "发现", "原理", "knowledge", "science", "history", "fact", "learned"},
            {},
            {"健康", "医院", "生病", "睡眠", "身体", "感冒", "health", "doctor", "sleep", "sick", "hospital"}};

    private Writer() {
    }

    static boolean zh(String text, String fallback) {
        return text != null && CJK.matcher(text).find() || (text == null || text.isBlank()) && "zh".equals(fallback);
    }

    /** The most frequent words of the text, most frequent first. */
    static List<String> keywords(String text, int max) {
        Map<String, Integer> count = new LinkedHashMap<>();
        Matcher m = TOKEN.matcher(text == null ? "" : text);
        while (m.find()) {
            String t = m.group();
            if (CJK.matcher(t).find()) {
                for (String piece : t.split("[" + CJK_BREAKS + "]+")) {
                    if (piece.length() >= 2) count.merge(piece.length() > 4 ? piece.substring(0, 4) : piece, 1, Integer::sum);
                }
            } else if (t.length() >= 3 && !STOP.contains(t.toLowerCase())) {
                count.merge(t.toLowerCase(), 1, Integer::sum);
            }
        }
        List<String> words = new ArrayList<>(count.keySet());
        words.sort((a, b) -> count.get(b) - count.get(a));
        return words.subList(0, Math.min(max, words.size()));
    }

    /** Whether two texts share a word (or, in Chinese, a two-character word piece). */
    static boolean related(String a, String b) {
        java.util.Set<String> pieces = new java.util.HashSet<>();
        for (String w : keywords(a, 20)) {
            if (!CJK.matcher(w).find()) pieces.add(w);
            else for (int i = 0; i + 2 <= w.length(); i++) pieces.add(w.substring(i, i + 2));
        }
        String other = b.toLowerCase();
        for (String p : pieces) if (other.contains(p)) return true;
        return false;
    }

    static List<String> sentences(String text) {
        List<String> out = new ArrayList<>();
        for (String s : (text == null ? "" : text).split("[。！？!?.；;\\n]+")) {
            if (!s.isBlank()) out.add(s.trim());
        }
        return out;
    }

    /** Mood of a text from -1 (sad) to 1 (glad), counted from its mood words. */
    static double mood(String text) {
        String t = text == null ? "" : text.toLowerCase();
        int good = 0;
        int bad = 0;
        for (String w : GOOD) if (t.contains(w)) good++;
        for (String w : BAD) if (t.contains(w)) bad++;
        return good + bad == 0 ? 0 : Math.round(100.0 * (good - bad) / (good + bad)) / 100.0;
    }

    static String emoji(double mood) {
        return mood > 0.3 ? "😊" : mood < -0.3 ? "😭" : "😶";
    }

    static boolean hasTodo(String text) {
        String t = text == null ? "" : text.toLowerCase();
        for (String w : TODO) if (t.contains(w)) return true;
        return false;
    }

    private static String cut(String s, int max) {
        return s.codePointCount(0, s.length()) <= max ? s : s.substring(0, s.offsetByCodePoints(0, max)) + "…";
    }

    private static String quoted(List<String> words, boolean zh) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < words.size(); i++) {
            if (i > 0) sb.append(zh ? "、" : ", ");
            sb.append(zh ? "「" + words.get(i) + "」" : "\"" + words.get(i) + "\"");
        }
        return sb.toString();
    }

    /** A reply of an AI friend to the user's words, with what it recalls of the user's entries. */
    static String reply(String agentName, String relation, String nickName, String text, List<JsonObject> memories,
            String lang) {
        boolean zh = zh(text, lang);
        List<String> words = keywords(text, 3);
        List<String> said = sentences(text);
        double mood = mood(text);
        boolean named = nickName != null && !nickName.isEmpty();
        StringBuilder sb = new StringBuilder();
        if (zh) {
            if (named) sb.append(nickName).append("，");
            sb.append(said.isEmpty() ? "我在听。" : "你说「" + cut(said.get(0), 30) + "」，我读到了。");
            if (!words.isEmpty()) sb.append("关于").append(quoted(words, true)).append("，");
            sb.append(mood > 0.3 ? "听起来这让你很开心，我也替你高兴。" : mood < -0.3 ? "这听起来不太容易，我会一直陪着你。"
                    : "谢谢你愿意和我分享这些。");
            for (JsonObject m : memories) {
                sb.append("我还记得你在").append(Store.str(m, "date")).append("写过「").append(cut(Store.str(m, "content"), 24)).append("」。");
            }
            sb.append(words.isEmpty() ? "愿意再多说一点吗？" : "说说「" + words.get(0) + "」接下来会怎样吧？");
            sb.append("——").append(relation == null || relation.isEmpty() ? "" : "你的" + relation).append(agentName);
        } else {
            sb.append(named ? "Hi " + nickName + ", " : "Hi, ");
            sb.append(said.isEmpty() ? "I'm listening. " : "you said \"" + cut(said.get(0), 60) + "\". ");
            if (!words.isEmpty()) sb.append("About ").append(quoted(words, false)).append(": ");
            sb.append(mood > 0.3 ? "that sounds like it made you happy, and I'm glad too. "
                    : mood < -0.3 ? "that sounds hard, and I'm here with you. " : "thank you for telling me. ");
            for (JsonObject m : memories) {
                sb.append("I remember you wrote \"").append(cut(Store.str(m, "content"), 40)).append("\" on ").append(Store.str(m, "date")).append(". ");
            }
            sb.append(words.isEmpty() ? "Would you tell me more?" : "What comes next with \"" + words.get(0) + "\"?");
            sb.append(" — ").append(relation == null || relation.isEmpty() ? "" : "your " + relation + " ").append(agentName);
        }
        return sb.toString();
    }

    /** The "thinking" part of a reasoning-style reply. */
    static String reasoning(String text, String lang) {
        boolean zh = zh(text, lang);
        List<String> words = keywords(text, 4);
        double mood = mood(text);
        if (zh) {
            return "用户提到了" + (words.isEmpty() ? "一些日常" : quoted(words, true)) + "。情绪倾向："
                    + (mood > 0.3 ? "积极" : mood < -0.3 ? "低落" : "平稳") + "。先回应感受，再顺着话题提问。";
        }
        return "The user mentions " + (words.isEmpty() ? "everyday things" : quoted(words, false)) + ". Mood: "
                + (mood > 0.3 ? "positive" : mood < -0.3 ? "low" : "even") + ". Acknowledge the feeling, then ask about the topic.";
    }

    static String title(String text, String lang) {
        boolean zh = zh(text, lang);
        List<String> words = keywords(text, 2);
        if (words.size() == 2) return zh ? words.get(0) + "与" + words.get(1) : cap(words.get(0)) + " and " + words.get(1);
        List<String> said = sentences(text);
        return said.isEmpty() ? (zh ? "无题" : "Untitled") : cut(said.get(0), zh ? 12 : 40);
    }

    private static String cap(String s) {
        return s.isEmpty() ? s : Character.toUpperCase(s.charAt(0)) + s.substring(1);
    }

    /** Default category id (1-16) a label stands for, by its Chinese or English default name; 0 if none. */
    static int defaultEventId(String label) {
        for (int i = 0; i < Store.DEFAULT_EVENTS.length; i++) {
            if (Store.DEFAULT_EVENTS[i][1].equals(label) || Store.DEFAULT_EVENTS[i][2].equalsIgnoreCase(label)) return i + 1;
        }
        return 0;
    }

    /**
     * The category of a text among the given ones ({id, content}): the label itself or the
     * keywords of its default category found in the text; "Other" when nothing matches.
     */
    static JsonObject classify(String text, List<JsonObject> categories) {
        String t = text == null ? "" : text.toLowerCase();
        JsonObject best = null;
        JsonObject other = null;
        int bestScore = 0;
        for (JsonObject c : categories) {
            String label = Store.str(c, "content");
            if (label == null) continue;
            int id = defaultEventId(label);
            String cid = Store.str(c, "id");
            if (id == 0 && cid != null && cid.matches("\\d+") && Long.parseLong(cid) <= 16) id = Integer.parseInt(cid);
            if (id == 15) other = c;
            int score = t.contains(label.toLowerCase()) ? 3 : 0;
            if (id > 0) for (String w : EVENT_WORDS[id - 1]) if (t.contains(w)) score++;
            if (score > bestScore) {
                bestScore = score;
                best = c;
            }
        }
        if (best != null) return best;
        return other != null ? other : categories.isEmpty() ? null : categories.get(categories.size() - 1);
    }

    /** Todos found in a text: the sentences that ask for something to be done, with a time. */
    static JsonArray todos(String text, LocalDate day) {
        JsonArray out = new JsonArray();
        Pattern clock = Pattern.compile("(\\d{1,2})[:：点](\\d{2})?");
        for (String s : sentences(touchUp(text))) {
            if (!hasTodo(s)) continue;
            LocalDate d = s.contains("明天") || s.toLowerCase().contains("tomorrow") ? day.plusDays(1) : day;
            Matcher m = clock.matcher(s);
            int hour = 9;
            int minute = 0;
            if (m.find() && Integer.parseInt(m.group(1)) < 24) {
                hour = Integer.parseInt(m.group(1));
                minute = m.group(2) == null ? 0 : Math.min(59, Integer.parseInt(m.group(2)));
                if (hour < 12 && s.matches("(?is).*(下午|晚上|傍晚|pm|evening|afternoon).*")) hour += 12;
            }
            JsonObject todo = new JsonObject();
            todo.addProperty("title", cut(s, 30));
            todo.addProperty("reminderTime", d.atTime(hour, minute).format(Store.TIME));
            todo.addProperty("reminderText", s);
            out.add(todo);
        }
        return out;
    }

    /** The text tidied: filler words out, spaces collapsed, sentences capitalised and closed. */
    static String touchUp(String text) {
        String t = (text == null ? "" : text).replaceAll("(嗯+|呃+|那个那个|\\b(um+|uh+|er+)\\b[,，]?)", "")
                .replaceAll("[ \\t]+", " ").replaceAll(" ?([，。！？]) ?", "$1").replaceAll(" ([,.!?])", "$1")
                .replaceAll("(?<=[\\u4e00-\\u9fff\\d]) (?=[\\u4e00-\\u9fff\\d])", "").trim();
        if (t.isEmpty()) return t;
        boolean zh = zh(t, "en");
        StringBuilder sb = new StringBuilder();
        boolean start = true;
        for (char ch : t.toCharArray()) {
            sb.append(start && !zh ? Character.toUpperCase(ch) : ch);
            if (".!?".indexOf(ch) >= 0) start = true;
            else if (!Character.isWhitespace(ch)) start = false;
        }
        char last = sb.charAt(sb.length() - 1);
        if ("。！？.!?".indexOf(last) < 0) sb.append(zh ? "。" : ".");
        return sb.toString();
    }

    /** What can be read from stored images: size and main colour of each. */
    static String describeImages(List<String> urls, Map<String, byte[]> files, String lang) {
        boolean zh = "zh".equals(lang);
        StringBuilder sb = new StringBuilder();
        int n = 0;
        for (String url : urls) {
            n++;
            String name = url.substring(url.lastIndexOf('/') + 1);
            BufferedImage img = null;
            try {
                byte[] data = files.get(name);
                if (data != null) img = ImageIO.read(new ByteArrayInputStream(data));
            } catch (Exception ignored) {
                // unreadable images are reported as such below
            }
            if (img == null) {
                sb.append(zh ? "图片" + n + "：无法读取。" : "Image " + n + ": could not be read. ");
                continue;
            }
            long r = 0, g = 0, b = 0, px = 0;
            for (int y = 0; y < img.getHeight(); y += Math.max(1, img.getHeight() / 32)) {
                for (int x = 0; x < img.getWidth(); x += Math.max(1, img.getWidth() / 32)) {
                    int rgb = img.getRGB(x, y);
                    r += (rgb >> 16) & 255;
                    g += (rgb >> 8) & 255;
                    b += rgb & 255;
                    px++;
                }
            }
            String colour = colourName((int) (r / px), (int) (g / px), (int) (b / px), zh);
            sb.append(zh ? "图片" + n + "：" + img.getWidth() + "×" + img.getHeight() + "，主色调为" + colour + "。"
                    : "Image " + n + ": " + img.getWidth() + "x" + img.getHeight() + ", mostly " + colour + ". ");
        }
        return sb.toString().trim();
    }

    private static String colourName(int r, int g, int b, boolean zh) {
        int max = Math.max(r, Math.max(g, b));
        int min = Math.min(r, Math.min(g, b));
        if (max < 60) return zh ? "黑色" : "black";
        if (min > 200) return zh ? "白色" : "white";
        if (max - min < 30) return zh ? "灰色" : "grey";
        if (max == r) return g > 150 ? (zh ? "黄色" : "yellow") : (zh ? "红色" : "red");
        return max == g ? (zh ? "绿色" : "green") : (zh ? "蓝色" : "blue");
    }

    /** A weekly letter written from the user's diary entries of the last week. */
    static String weeklyLetter(String agentName, String nickName, List<JsonObject> entries, Map<String, String> eventNames,
            String lang) {
        StringBuilder all = new StringBuilder();
        java.util.Set<String> days = new java.util.TreeSet<>();
        Map<String, Integer> events = new LinkedHashMap<>();
        for (JsonObject e : entries) {
            all.append(Store.str(e, "input")).append('\n');
            String date = Store.str(e, "recordDate");
            if (date != null) days.add(date.substring(0, 10));
            String ev = eventNames.get(Store.str(e, "eventId"));
            if (ev != null) events.merge(ev, 1, Integer::sum);
        }
        boolean zh = zh(all.toString(), lang);
        List<String> words = keywords(all.toString(), 3);
        double mood = mood(all.toString());
        String topEvent = events.entrySet().stream().max(Map.Entry.comparingByValue()).map(Map.Entry::getKey).orElse(null);
        String quote = entries.isEmpty() ? null : sentences(Store.str(entries.get(entries.size() - 1), "input")).stream().findFirst().orElse(null);
        String name = nickName == null || nickName.isEmpty() ? (zh ? "朋友" : "friend") : nickName;
        String today = LocalDate.now().toString();
        StringBuilder sb = new StringBuilder();
        if (zh) {
            sb.append("亲爱的").append(name).append("：\n\n");
            if (entries.isEmpty()) {
                sb.append("这一周你还没有写日记。没关系，哪怕只写下一句话，我也很想读到。");
            } else {
                sb.append("这一周你写下了").append(entries.size()).append("篇日记，分布在").append(days.size()).append("天里。");
                if (!words.isEmpty()) sb.append("你常常提到").append(quoted(words, true)).append("。");
                if (topEvent != null) sb.append("其中记录最多的是「").append(topEvent).append("」。");
                sb.append(mood > 0.3 ? "字里行间透着开心，真好。" : mood < -0.3 ? "这周似乎有些辛苦，记得好好照顾自己。" : "这一周过得平稳而踏实。");
                if (quote != null) sb.append("我特别记得你写的「").append(cut(quote, 40)).append("」。");
            }
            sb.append("\n\n下周也请继续和我分享你的日子。\n\n").append(agentName).append("\n").append(today);
        } else {
            sb.append("Dear ").append(name).append(",\n\n");
            if (entries.isEmpty()) {
                sb.append("You didn't write in your diary this week. That's fine; even one line would make my day.");
            } else {
                sb.append("This week you wrote ").append(entries.size()).append(entries.size() == 1 ? " entry" : " entries")
                        .append(" on ").append(days.size()).append(days.size() == 1 ? " day. " : " days. ");
                if (!words.isEmpty()) sb.append("You often mentioned ").append(quoted(words, false)).append(". ");
                if (topEvent != null) sb.append("Most entries were about \"").append(topEvent).append("\". ");
                sb.append(mood > 0.3 ? "Your words sounded happy, and that's lovely. "
                        : mood < -0.3 ? "It seems the week was hard; please take care of yourself. " : "It was a steady week. ");
                if (quote != null) sb.append("I remember you wrote \"").append(cut(quote, 60)).append("\".");
            }
            sb.append("\n\nPlease keep telling me about your days.\n\n").append(agentName).append("\n").append(today);
        }
        return sb.toString();
    }

    /** The content of a vine report (ProfileResultProfileContentBean) on five facts of one category. */
    static JsonObject profile(String eventName, List<JsonObject> facts, String lang) {
        StringBuilder all = new StringBuilder();
        List<String> texts = new ArrayList<>();
        java.util.Set<String> days = new java.util.HashSet<>();
        for (JsonObject f : facts) {
            texts.add(Store.str(f, "content"));
            all.append(Store.str(f, "content")).append('\n');
            String rt = Store.str(f, "recordTime");
            if (rt != null) days.add(rt.substring(0, 10));
        }
        boolean zh = zh(all.toString(), lang);
        List<String> words = keywords(all.toString(), 3);
        String kw = words.isEmpty() ? eventName : words.get(0);
        double mood = mood(all.toString());
        int reflect = share(texts, "想", "觉得", "明白", "think", "feel", "realize");
        int social = share(texts, "朋友", "家人", "一起", "他", "她", "friend", "family", "together", "we ");
        JsonObject c = new JsonObject();
        JsonObject header = new JsonObject();
        header.addProperty("title", zh ? "「" + kw + "」里的你" : "You and \"" + kw + "\"");
        header.addProperty("description", zh ? "基于你在「" + eventName + "」中的" + facts.size() + "条记忆"
                : "From " + facts.size() + " memories in \"" + eventName + "\"");
        c.add("header", header);
        JsonObject cbt = new JsonObject();
        cbt.addProperty("trigger", texts.get(0));
        cbt.addProperty("thought", texts.get(Math.min(1, texts.size() - 1)));
        cbt.addProperty("emotion", zh ? (mood > 0.3 ? "愉快" : mood < -0.3 ? "低落" : "平静") : (mood > 0.3 ? "joy" : mood < -0.3 ? "low" : "calm"));
        cbt.addProperty("action", texts.get(Math.min(2, texts.size() - 1)));
        cbt.addProperty("result", texts.get(texts.size() - 1));
        cbt.addProperty("narrative", zh ? "你在「" + eventName + "」里反复提到" + quoted(words, true) + "。"
                : "In \"" + eventName + "\" you keep coming back to " + quoted(words, false) + ".");
        c.add("cbt_analysis", cbt);
        JsonObject quant = new JsonObject();
        JsonArray metrics = new JsonArray();
        metric(metrics, zh ? "积极度" : "Positivity", (int) Math.round(50 + 50 * mood));
        metric(metrics, zh ? "活跃度" : "Activity", Math.min(100, 20 * days.size()));
        metric(metrics, zh ? "反思度" : "Reflection", reflect);
        metric(metrics, zh ? "社交度" : "Social", social);
        metric(metrics, zh ? "专注度" : "Focus", Math.min(100, 20 * (facts.size() - words.size() + 1)));
        quant.add("metrics", metrics);
        quant.addProperty("narrative", zh ? "这" + facts.size() + "条记忆分布在" + days.size() + "天里。"
                : "These " + facts.size() + " memories span " + days.size() + " day(s).");
        c.add("quantitative", quant);
        JsonObject card = new JsonObject();
        card.addProperty("card_1_title", zh ? "关于「" + kw + "」" : "About \"" + kw + "\"");
        card.addProperty("card_1_core_knowledge", zh ? "反复出现的话题，往往是你真正在意的事。" : "Topics that come back are often the ones you care about.");
        card.addProperty("card_1_life_inspiration", zh ? "下次写到「" + kw + "」时，试着记下当时的感受。" : "Next time you write about \"" + kw + "\", note how you felt.");
        c.add("discovery_card", card);
        JsonArray tips = new JsonArray();
        for (String w : words) {
            JsonObject tip = new JsonObject();
            tip.addProperty("title", zh ? "留意「" + w + "」" : "Notice \"" + w + "\"");
            tip.addProperty("content", zh ? "找一个时间，专门写写「" + w + "」带给你的变化。" : "Set aside a moment to write what \"" + w + "\" changes for you.");
            tips.add(tip);
        }
        c.add("practical_suggestions", tips);
        JsonObject closing = new JsonObject();
        closing.addProperty("message", zh ? "每一片叶子都是你的一段记忆，继续记录吧。" : "Every leaf is one of your memories; keep writing.");
        c.add("closing", closing);
        return c;
    }

    private static int share(List<String> texts, String... words) {
        int hit = 0;
        for (String t : texts) {
            for (String w : words) {
                if (t.toLowerCase().contains(w)) {
                    hit++;
                    break;
                }
            }
        }
        return texts.isEmpty() ? 0 : 100 * hit / texts.size();
    }

    private static void metric(JsonArray metrics, String name, int value) {
        JsonObject m = new JsonObject();
        m.addProperty("name", name);
        m.addProperty("value", String.valueOf(Math.max(0, Math.min(100, value))));
        metrics.add(m);
    }

    /** Facts of a diary entry: its sentences of some length, at most five. */
    static List<String> facts(String input) {
        List<String> out = new ArrayList<>();
        for (String s : sentences(input)) {
            if (out.size() < 5 && (zh(s, "en") ? s.length() >= 4 : s.split("\\s+").length >= 3)) out.add(s);
        }
        return out;
    }

    /** Speech stand-in: a 16 kHz mono WAV, one short tone per character, pitched by the character. */
    static byte[] speech(String text, double speed) {
        int rate = 16000;
        int perChar = (int) (rate * 0.09 / Math.max(0.5, Math.min(2.0, speed)));
        String t = text == null || text.isEmpty() ? " " : text;
        ByteBuffer pcm = ByteBuffer.allocate(t.length() * perChar * 2).order(ByteOrder.LITTLE_ENDIAN);
        for (char ch : t.toCharArray()) {
            boolean pause = Character.isWhitespace(ch) || "，。！？,.!?".indexOf(ch) >= 0;
            double freq = 180 + (ch % 40) * 12;
            for (int i = 0; i < perChar; i++) {
                double env = Math.sin(Math.PI * i / perChar);
                pcm.putShort((short) (pause ? 0 : 9000 * env * Math.sin(2 * Math.PI * freq * i / rate)));
            }
        }
        byte[] data = pcm.array();
        ByteBuffer h = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        h.put("RIFF".getBytes()).putInt(36 + data.length).put("WAVE".getBytes()).put("fmt ".getBytes())
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate * 2)
                .putShort((short) 2).putShort((short) 16).put("data".getBytes()).putInt(data.length);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(h.array());
        out.writeBytes(data);
        return out.toByteArray();
    }

    /** A text cut into the pieces a streamed reply sends, a few characters each. */
    static List<String> pieces(String text) {
        List<String> out = new ArrayList<>();
        int[] cps = text.codePoints().toArray();
        for (int i = 0; i < cps.length; i += 6) out.add(new String(cps, i, Math.min(6, cps.length - i)));
        return out;
    }

    static LocalDateTime weekAgo() {
        return LocalDateTime.now().minusDays(7);
    }
}
