/*
 * Holds a fixed, in-memory catalog of forty AI writing tools, split into three lists whose
 * concatenation is the only lookup space. Each AiExtraToolSpec bundles display text (title, desc,
 * badge, sub), a hex color, an apiKind, a prompt-like summaryRequirement, an exit-confirmation
 * generatingLabel and the input fields to render. Callers resolve a tool by its string id through
 * spec, which scans the combined list built by the all getter. Nothing is mutated after the object
 * initialises, so calls need no ordering beyond first access. Every spec follows one field shape:
 * a TEXT field keyed topic first, one or two CHIPS fields, and a TEXT_VIEW field keyed extra last.
 */
package com.fentalix.lly_ppt.http.ui.ai

/**
 * As a Kotlin object this is a single instance, initialised on first access, with its stored
 * properties assigned in declaration order: commonExtras (8 specs), then campus (16), then medical
 * (16). Nothing here holds mutable state: the lists come from listOf and are exposed as read-only
 * List. The boolean argument of every AiExtraField is true for each topic and CHIPS field and
 * false for each extra field. The badge string equals title in every spec shown, and every
 * generatingLabel follows one pattern, asking whether to exit while that item is still being
 * generated.
 */
object AiExtraToolCatalog {

    /**
     * Resolves an id by evaluating the all getter, which builds a fresh 40-element list on every
     * call, and then scanning it linearly with find. The result is the first spec whose id matches
     * exactly and case-sensitively, or null: an unknown id, a differently cased id such as
     * "extraemail", or an empty string all return null. Example: spec("ExtraLessonCourse") passes
     * the 8 commonExtras entries and matches at index 8, the first campus entry. The ids shown are
     * all distinct; if a duplicate were added, the entry from the earlier list would win, in the
     * order commonExtras, campus, medical.
     */
    fun spec(id: String): AiExtraToolSpec? = all.find { it.id == id }

    /**
     * Eight general-purpose tools that come first in all, at indexes 0 to 7. Their apiKind values
     * are mixed: WORK_SUMMARY for the meeting-minutes and weekly-report entries, PPT_OUTLINE for
     * the event-plan and interview entries, and SPEECH for the other four, including notices,
     * applications and emails. One apiKind therefore serves several kinds of document, and only
     * summaryRequirement differs between them. The middle CHIPS field is keyed occasion in every
     * entry except ExtraInterviewQA, which uses grade. Every CHIPS option list ends with 自定义
     * (custom), and the hint on that field asks for a custom value.
     */
    val commonExtras = listOf(
        AiExtraToolSpec(
            id = "ExtraMeetingMinutes",
            title = "会议纪要",
            desc = "根据议题与要点，生成结构化会议纪要",
            color = "6B9BE8",
            badge = "会议纪要",
            sub = "议题一键出纪要",
            apiKind = AiExtraApiKind.WORK_SUMMARY,
            summaryRequirement = "请生成规范会议纪要，含会议信息、讨论要点、决议事项、待办（负责人+截止时间）和补充说明，条理清晰可直接转发。",
            generatingLabel = "正在生成会议纪要中，确定要退出嘛？",
            fields = listOf(
                AiExtraField("topic", "会议主题", "如：产品周会、教研组例会", true, AiExtraField.Kind.TEXT),
                AiExtraField("occasion", "会议类型", "请输入自定义类型", true, AiExtraField.Kind.CHIPS, listOf("周会", "项目复盘", "教研会", "部门例会", "自定义")),
                AiExtraField("extra", "讨论要点", "参会人、议题、结论、待办（可简写）", false, AiExtraField.Kind.TEXT_VIEW)
            )
        ),
        AiExtraToolSpec(
            id = "ExtraEventPlan",
            title = "活动策划",
            desc = "团建、开放日、发布会等活动策划案大纲",
            color = "E8A06A",
            badge = "活动策划",
            sub = "活动方案一键生成",
            apiKind = AiExtraApiKind.PPT_OUTLINE,
            summaryRequirement = "请生成活动策划PPT大纲，含活动背景与目标、时间地点、流程安排、人员分工、物料预算、风险预案和宣传推广。",
            generatingLabel = "正在生成活动策划中，确定要退出嘛？",
            fields = listOf(
                AiExtraField("topic", "活动名称", "如：春季团建、校园开放日、新品发布会", true, AiExtraField.Kind.TEXT),
                AiExtraField("occasion", "活动类型", "请输入自定义类型", true, AiExtraField.Kind.CHIPS, listOf("团建", "校园活动", "发布会", "公益活动", "自定义")),
                AiExtraField("extra", "补充要求", "人数、预算、场地、必须包含的环节", false, AiExtraField.Kind.TEXT_VIEW)
            )
        ),
        AiExtraToolSpec(
            id = "ExtraNotice",
            title = "通知公告",
            desc = "学校、公司正式通知公告文案",
            color = "E88888",
            badge = "通知公告",
            sub = "正式通知一键出",
            apiKind = AiExtraApiKind.SPEECH,
            summaryRequirement = "请生成正式通知公告全文，格式规范，含标题、主送对象、正文事项、落款与日期，措辞庄重简洁。",
            generatingLabel = "正在生成通知公告中，确定要退出嘛？",
            fields = listOf(
                AiExtraField("topic", "通知主题", "如：寒假放假安排、系统维护通知", true, AiExtraField.Kind.TEXT),
                AiExtraField("occasion", "发布方", "请输入自定义发布方", true, AiExtraField.Kind.CHIPS, listOf("学校通知", "公司公告", "社区通知", "社团通知", "自定义")),
                AiExtraField("extra", "通知要点", "时间、对象、要求、联系方式（选填）", false, AiExtraField.Kind.TEXT_VIEW)
            )
        ),
        AiExtraToolSpec(
            id = "ExtraApplication",
            title = "请假申请",
            desc = "事假、经费、场地等申请书",
            color = "9B8EE8",
            badge = "请假申请",
            sub = "申请书一键生成",
            apiKind = AiExtraApiKind.SPEECH,
            summaryRequirement = "请生成规范申请书，含称呼、事由说明、具体请求、承诺与落款，语气礼貌得体，可直接提交。",
            generatingLabel = "正在生成请假申请中，确定要退出嘛？",
            fields = listOf(
                AiExtraField("topic", "申请事项", "如：事假三天、活动经费、教室借用", true, AiExtraField.Kind.TEXT),
                AiExtraField("occasion", "申请类型", "请输入自定义类型", true, AiExtraField.Kind.CHIPS, listOf("请假条", "经费申请", "场地申请", "调课申请", "自定义")),
                AiExtraField("extra", "补充信息", "姓名单位、时间、事由、联系方式", false, AiExtraField.Kind.TEXT_VIEW)
            )
        ),
        AiExtraToolSpec(
            id = "ExtraEmail",
            title = "邮件函件",
            desc = "商务邮件、邀请函、感谢信",
            color = "5BA8E0",
            badge = "邮件函件",
            sub = "邮件/函件一键出",
            apiKind = AiExtraApiKind.SPEECH,
            summaryRequirement = "请生成完整邮件/函件正文，含称呼、开场、正文要点、结尾礼貌语和署名，结构清晰可直接发送。",
            generatingLabel = "正在生成邮件函件中，确定要退出嘛？",
            fields = listOf(
                AiExtraField("topic", "邮件主题", "如：合作邀请、活动感谢、面试确认", true, AiExtraField.Kind.TEXT),
                AiExtraField("occasion", "函件类型", "请输入自定义类型", true, AiExtraField.Kind.CHIPS, listOf("商务邮件", "邀请函", "感谢信", "催办邮件", "自定义")),
                AiExtraField("extra", "补充信息", "收件人身份、要点、语气（正式/亲切）", false, AiExtraField.Kind.TEXT_VIEW)
            )
        ),
        AiExtraToolSpec(
            id = "ExtraWeeklyReport",
            title = "项目周报",
            desc = "结构化项目周报：进展、风险、下周计划",
            color = "5EC4A0",
            badge = "项目周报",
            sub = "周报一键结构化",
            apiKind = AiExtraApiKind.WORK_SUMMARY,
            summaryRequirement = "请生成项目周报，含本周完成、关键数据、问题与风险、需要协调事项、下周计划，条目清晰适合向上汇报。",
            generatingLabel = "正在生成项目周报中，确定要退出嘛？",
            fields = listOf(
                AiExtraField("topic", "项目 / 岗位", "如：App 改版项目、市场运营", true, AiExtraField.Kind.TEXT),
                AiExtraField("occasion", "汇报周期", "请输入自定义周期", true, AiExtraField.Kind.CHIPS, listOf("本周周报", "双周报", "月报简版", "自定义")),
                AiExtraField("extra", "本周要点", "完成事项、数据、风险、下周计划（可简写）", false, AiExtraField.Kind.TEXT_VIEW)
            )
        ),
        AiExtraToolSpec(
            id = "ExtraInterviewQA",
            title = "面试问答",
            desc = "按岗位生成常见面试题与参考回答",
            color = "F08A96",
            badge = "面试问答",
            sub = "岗位题库一键出",
            apiKind = AiExtraApiKind.PPT_OUTLINE,
            summaryRequirement = "请生成面试问答准备大纲，含自我介绍要点、10道高频问答（题干+参考回答要点）、可能追问和反问面试官的问题。",
            generatingLabel = "正在生成面试问答中，确定要退出嘛？",
            fields = listOf(
                AiExtraField("topic", "应聘岗位", "如：小学语文教师、产品经理、护士", true, AiExtraField.Kind.TEXT),
                AiExtraField("grade", "经验层次", "请输入自定义层次", true, AiExtraField.Kind.CHIPS, listOf("应届生", "1-3年", "3-5年", "管理岗", "自定义")),
                AiExtraField("extra", "补充信息", "公司类型、想重点准备的题型（选填）", false, AiExtraField.Kind.TEXT_VIEW)
            )
        ),
        AiExtraToolSpec(
            id = "ExtraProductPitch",
            title = "产品介绍",
            desc = "路演、展会产品介绍口播稿",
            color = "E8B85C",
            badge = "产品介绍",
            sub = "路演口播一键出",
            apiKind = AiExtraApiKind.SPEECH,
            summaryRequirement = "请生成产品介绍口播稿，含痛点引入、产品方案、核心卖点、案例数据、行动号召，口语化有感染力，约 2 到 3 分钟。",
            generatingLabel = "正在生成产品介绍中，确定要退出嘛？",
            fields = listOf(
                AiExtraField("topic", "产品名称", "如：智能批改笔、校园安全 App", true, AiExtraField.Kind.TEXT),
                AiExtraField("occasion", "使用场合", "请输入自定义场合", true, AiExtraField.Kind.CHIPS, listOf("路演", "展会", "客户拜访", "内部汇报", "自定义")),
                AiExtraField("extra", "产品卖点", "目标用户、核心功能、差异化优势", false, AiExtraField.Kind.TEXT_VIEW)
            )
        )
    )

    /**
     * Sixteen school and teaching tools, at indexes 8 to 23 of all. This is the only list that
     * uses TEACH_PLAN (ExtraKindergarten and ExtraStudyTour) and COMPOSITION (ExtraLabReport
     * alone). Those two tools are also the only specs with two CHIPS fields, and their key order
     * differs: ExtraKindergarten has grade then subject, while ExtraLabReport has subject then
     * grade. Code that reads fields by position rather than by key would therefore see different
     * keys across specs. Color strings such as E8A06A recur across entries and lists, so color
     * cannot identify a tool.
     */
    val campus = listOf(
        AiExtraToolSpec(
            id = "ExtraLessonCourse",
            title = "课文课件",
            desc = "输入课文名，生成可直接做 PPT 的课件大纲",
            color = "E8A06A",
            badge = "课文课件",
            sub = "课文名一键出课件",
            apiKind = AiExtraApiKind.PPT_OUTLINE,
            summaryRequirement = "请生成完整课文课件PPT大纲，含导入、课文解析、字词、课堂活动、板书和小结，结构清晰，可直接做课件。",
            generatingLabel = "正在生成课文课件中，确定要退出嘛？",
            fields = listOf(
                AiExtraField("topic", "课文名称", "如：画蛇添足、学弈、形声字", true, AiExtraField.Kind.TEXT),
                AiExtraField("grade", "学段科目", "请输入自定义学段科目", true, AiExtraField.Kind.CHIPS, listOf("小学语文", "小学数学", "初中语文", "初中英语", "高中语文", "自定义")),
                AiExtraField("extra", "补充要求", "如：公开课、约 15 页、古风背景、要板书设计", false, AiExtraField.Kind.TEXT_VIEW)
            )
        ),
        AiExtraToolSpec(
            id = "ExtraBookShare",
            title = "读书分享",
            desc = "按作者、内容、感悟、推荐理由生成读书分享大纲",
            color = "F08A96",
            badge = "读书分享",
            sub = "好书推荐一键生成",
            apiKind = AiExtraApiKind.PPT_OUTLINE,
            summaryRequirement = "请生成读书分享PPT大纲，必须包含：作品概述与作者、内容简介、核心人物或情节、感悟与启示、推荐理由。",
            generatingLabel = "正在生成读书分享中，确定要退出嘛？",
            fields = listOf(
                AiExtraField("topic", "书名 / 篇名", "如：假如给我三天光明、鲁滨逊漂流记", true, AiExtraField.Kind.TEXT),
                AiExtraField("occasion", "分享场合", "请输入自定义场合", true, AiExtraField.Kind.CHIPS, listOf("课堂好书推荐", "读书节", "主题班会", "自定义")),
                AiExtraField("extra", "补充信息", "可写作者、想强调的情节、个人感悟", false, AiExtraField.Kind.TEXT_VIEW)
            )
        ),
        AiExtraToolSpec(
            id = "ExtraCampaign",
            title = "竞选演讲",
            desc = "按职位生成竞选演讲稿，含自我介绍、优势和展望",
            color = "7BA8E8",
            badge = "竞选演讲",
            sub = "团支书/学生会一键出稿",
            apiKind = AiExtraApiKind.SPEECH,
            summaryRequirement = "请生成竞选演讲稿，包含详细自我介绍、竞选职位、自我优势、活动与奖项、未来展望，语气真诚有感染力。",
            generatingLabel = "正在生成竞选演讲中，确定要退出嘛？",
            fields = listOf(
                AiExtraField("topic", "竞选职位", "如：团支书、学生会组织部长、五好学生", true, AiExtraField.Kind.TEXT),
                AiExtraField("occasion", "竞选场合", "请输入自定义场合", true, AiExtraField.Kind.CHIPS, listOf("班级竞选", "学生会竞选", "社团社长竞选", "自定义")),
                AiExtraField("extra", "个人亮点", "经历、奖项、性格优势、未来打算（选填）", false, AiExtraField.Kind.TEXT_VIEW)
            )
        ),
        AiExtraToolSpec(
            id = "ExtraSelfIntro",
            title = "自我介绍",
            desc = "面试、开学、竞选都能用的自我介绍",
            color = "9B8EE8",
            badge = "自我介绍",
            sub = "面试/班会一键生成",
            apiKind = AiExtraApiKind.SPEECH,
            summaryRequirement = "请生成得体的自我介绍发言稿，时长约 1 到 2 分钟，结构完整，适合上台讲。",
            generatingLabel = "正在生成自我介绍中，确定要退出嘛？",
            fields = listOf(
                AiExtraField("topic", "身份信息", "如：大二学生李华 / 应届小学教师", true, AiExtraField.Kind.TEXT),
                AiExtraField("occasion", "使用场合", "请输入自定义场合", true, AiExtraField.Kind.CHIPS, listOf("面试", "开学班会", "竞选", "实习报到", "自定义")),
                AiExtraField("extra", "补充信息", "专业、爱好、经历、想突出的特点", false, AiExtraField.Kind.TEXT_VIEW)
            )
        ),
        AiExtraToolSpec(
            id = "ExtraClassMeeting",
            title = "主题班会",
            desc = "心理健康、霸凌、阅读等班会方案一键出",
            color = "5EC4A0",
            badge = "主题班会",
            sub = "班会方案一键生成",
            apiKind = AiExtraApiKind.PPT_OUTLINE,
            summaryRequirement = "请生成主题班会PPT大纲，含导入、案例讨论、活动环节、总结升华和课后延伸，适合班主任直接上课。",
            generatingLabel = "正在生成主题班会中，确定要退出嘛？",
            fields = listOf(
                AiExtraField("topic", "班会主题", "如：拒绝网络霸凌、情绪管理与压力释放", true, AiExtraField.Kind.TEXT),
                AiExtraField("grade", "适用年级", "请输入自定义年级", true, AiExtraField.Kind.CHIPS, listOf("小学", "初中", "高中", "大学", "自定义")),
                AiExtraField("extra", "补充要求", "时长、活动游戏、希望达成的教育目标", false, AiExtraField.Kind.TEXT_VIEW)
            )
        ),
        AiExtraToolSpec(
            id = "ExtraKindergarten",
            title = "幼儿园公开课",
            desc = "绘本、点数、健康活动等幼教公开课",
            color = "E8B85C",
            badge = "幼儿园公开课",
            sub = "绘本/活动一键出课",
            apiKind = AiExtraApiKind.TEACH_PLAN,
            summaryRequirement = "请按幼儿园公开课生成教学设计，含目标、准备、导入、集体活动、游戏和延伸，语言生动，适合幼师上课。",
            generatingLabel = "正在生成幼儿园公开课中，确定要退出嘛？",
            fields = listOf(
                AiExtraField("topic", "活动名称", "如：我会自己穿鞋子、我的蔬菜朋友", true, AiExtraField.Kind.TEXT),
                AiExtraField("grade", "班级", "请输入自定义班级", true, AiExtraField.Kind.CHIPS, listOf("托班", "小班", "中班", "大班", "自定义")),
                AiExtraField("subject", "领域", "请输入自定义领域", true, AiExtraField.Kind.CHIPS, listOf("语言", "健康", "科学", "社会", "艺术", "自定义")),
                AiExtraField("extra", "补充要求", "绘本名、要点、是否公开课、希望的游戏", false, AiExtraField.Kind.TEXT_VIEW)
            )
        ),
        AiExtraToolSpec(
            id = "ExtraParentMeeting",
            title = "家长会发言",
            desc = "班主任家长会沟通稿，含班级情况与配合建议",
            color = "6B9BE8",
            badge = "家长会发言",
            sub = "班主任沟通稿",
            apiKind = AiExtraApiKind.SPEECH,
            summaryRequirement = "请生成家长会发言稿，语气亲切专业，含开场、班级情况、典型问题、家庭配合建议和结束语。",
            generatingLabel = "正在生成家长会发言中，确定要退出嘛？",
            fields = listOf(
                AiExtraField("topic", "班级信息", "如：小学一年级3班 / 初中期中家长会", true, AiExtraField.Kind.TEXT),
                AiExtraField("occasion", "会议类型", "请输入自定义类型", true, AiExtraField.Kind.CHIPS, listOf("开学家长会", "期中家长会", "期末家长会", "幼儿园家长会", "自定义")),
                AiExtraField("extra", "想讲的内容", "班级情况、学习问题、希望家长配合的事项", false, AiExtraField.Kind.TEXT_VIEW)
            )
        ),
        AiExtraToolSpec(
            id = "ExtraSafety",
            title = "安全教育",
            desc = "入宿须知、交通安全、防拐骗等安全讲话",
            color = "E88888",
            badge = "安全教育",
            sub = "安全讲话一键生成",
            apiKind = AiExtraApiKind.PPT_OUTLINE,
            summaryRequirement = "请生成安全教育PPT大纲兼讲话要点，案例具体、要求明确、适合对学生宣讲，含注意事项和口诀。",
            generatingLabel = "正在生成安全教育中，确定要退出嘛？",
            fields = listOf(
                AiExtraField("topic", "安全主题", "如：入宿须知、电动车安全、不跟陌生人走", true, AiExtraField.Kind.TEXT),
                AiExtraField("grade", "教育对象", "请输入自定义对象", true, AiExtraField.Kind.CHIPS, listOf("幼儿园", "小学", "中学", "大学宿舍", "自定义")),
                AiExtraField("extra", "补充要求", "场合（国旗下讲话/班会）、时长、必须强调的点", false, AiExtraField.Kind.TEXT_VIEW)
            )
        ),
        AiExtraToolSpec(
            id = "ExtraThesisProposal",
            title = "开题报告",
            desc = "背景、意义、方法、进度一键出开题大纲",
            color = "7BA8E8",
            badge = "开题报告",
            sub = "开题大纲一键生成",
            apiKind = AiExtraApiKind.PPT_OUTLINE,
            summaryRequirement = "请生成开题报告PPT大纲，含选题背景、研究意义、文献综述要点、研究内容与方法、技术路线、进度安排和预期成果。",
            generatingLabel = "正在生成开题报告中，确定要退出嘛？",
            fields = listOf(
                AiExtraField("topic", "论文题目", "如：小学语文读写结合教学策略研究", true, AiExtraField.Kind.TEXT),
                AiExtraField("grade", "学历层次", "请输入自定义层次", true, AiExtraField.Kind.CHIPS, listOf("专科", "本科", "硕士", "博士", "自定义")),
                AiExtraField("extra", "补充信息", "专业、研究方法、已有基础（选填）", false, AiExtraField.Kind.TEXT_VIEW)
            )
        ),
        AiExtraToolSpec(
            id = "ExtraInternshipDiary",
            title = "实习周记",
            desc = "师范、医学等实习日报/周记",
            color = "E8A06A",
            badge = "实习周记",
            sub = "实习日志一键出",
            apiKind = AiExtraApiKind.WORK_SUMMARY,
            summaryRequirement = "请生成实习周记/日志，含工作内容、收获感悟、问题反思和下周计划，真实具体，符合学生实习记录习惯。",
            generatingLabel = "正在生成实习周记中，确定要退出嘛？",
            fields = listOf(
                AiExtraField("topic", "实习岗位", "如：小学语文实习、心内科见习", true, AiExtraField.Kind.TEXT),
                AiExtraField("occasion", "记录类型", "请输入自定义类型", true, AiExtraField.Kind.CHIPS, listOf("实习日报", "实习周记", "实习月总结", "自定义")),
                AiExtraField("extra", "本周经历", "做了什么、学到什么、遇到的问题（可简写）", false, AiExtraField.Kind.TEXT_VIEW)
            )
        ),
        AiExtraToolSpec(
            id = "ExtraClubRecruit",
            title = "社团招新",
            desc = "招新文案 + 介绍 PPT 大纲",
            color = "F08A96",
            badge = "社团招新",
            sub = "招新方案一键出",
            apiKind = AiExtraApiKind.PPT_OUTLINE,
            summaryRequirement = "请生成社团招新PPT大纲，含社团介绍、往期活动、成员风采、招新岗位、加入福利和报名方式，青春有感染力。",
            generatingLabel = "正在生成社团招新中，确定要退出嘛？",
            fields = listOf(
                AiExtraField("topic", "社团名称", "如：摄影社、辩论队、青年志愿者协会", true, AiExtraField.Kind.TEXT),
                AiExtraField("occasion", "招新场合", "请输入自定义场合", true, AiExtraField.Kind.CHIPS, listOf("开学招新", "纳新宣讲", "线上招募", "自定义")),
                AiExtraField("extra", "社团亮点", "活动、成果、招什么人、福利（选填）", false, AiExtraField.Kind.TEXT_VIEW)
            )
        ),
        AiExtraToolSpec(
            id = "ExtraFlagSpeech",
            title = "国旗下讲话",
            desc = "升旗仪式短讲，有仪式感",
            color = "E87878",
            badge = "国旗下讲话",
            sub = "升旗短讲一键出",
            apiKind = AiExtraApiKind.SPEECH,
            summaryRequirement = "请生成国旗下讲话稿，庄重有感染力，含开场致敬、主题阐释、身边事例、号召行动和结束语，适合升旗仪式朗读。",
            generatingLabel = "正在生成国旗下讲话中，确定要退出嘛？",
            fields = listOf(
                AiExtraField("topic", "讲话主题", "如：爱国、诚信、劳动光荣、网络安全", true, AiExtraField.Kind.TEXT),
                AiExtraField("grade", "学段", "请输入自定义学段", true, AiExtraField.Kind.CHIPS, listOf("小学", "初中", "高中", "自定义")),
                AiExtraField("extra", "补充要求", "时长约 3 分钟、需结合节日/时事（选填）", false, AiExtraField.Kind.TEXT_VIEW)
            )
        ),
        AiExtraToolSpec(
            id = "ExtraLabReport",
            title = "实验报告",
            desc = "理化生实验报告结构模板",
            color = "5CB8A8",
            badge = "实验报告",
            sub = "实验报告一键出",
            apiKind = AiExtraApiKind.COMPOSITION,
            summaryRequirement = "请生成规范实验报告，含实验目的、原理、器材、步骤、现象与数据、分析讨论、结论和思考题，表述严谨。",
            generatingLabel = "正在生成实验报告中，确定要退出嘛？",
            fields = listOf(
                AiExtraField("topic", "实验名称", "如：测定未知酸浓度、观察洋葱表皮细胞", true, AiExtraField.Kind.TEXT),
                AiExtraField("subject", "学科", "请输入自定义学科", true, AiExtraField.Kind.CHIPS, listOf("物理", "化学", "生物", "自定义")),
                AiExtraField("grade", "学段", "请输入自定义学段", true, AiExtraField.Kind.CHIPS, listOf("初中", "高中", "大学", "自定义")),
                AiExtraField("extra", "实验要点", "目的、现象、数据、结论（可简写）", false, AiExtraField.Kind.TEXT_VIEW)
            )
        ),
        AiExtraToolSpec(
            id = "ExtraStudyTour",
            title = "研学方案",
            desc = "研学旅行活动设计方案",
            color = "6BC48A",
            badge = "研学方案",
            sub = "研学设计一键出",
            apiKind = AiExtraApiKind.TEACH_PLAN,
            summaryRequirement = "请生成研学旅行方案，含研学目标、行程安排、课程任务单、分组探究、安全预案、成果展示与评价方式。",
            generatingLabel = "正在生成研学方案中，确定要退出嘛？",
            fields = listOf(
                AiExtraField("topic", "研学主题", "如：红色研学、博物馆探索、自然生态", true, AiExtraField.Kind.TEXT),
                AiExtraField("grade", "适用学段", "请输入自定义学段", true, AiExtraField.Kind.CHIPS, listOf("小学", "初中", "高中", "自定义")),
                AiExtraField("extra", "补充要求", "目的地、天数、人数、安全重点（选填）", false, AiExtraField.Kind.TEXT_VIEW)
            )
        ),
        AiExtraToolSpec(
            id = "ExtraLessonReview",
            title = "评课稿",
            desc = "听课后的评课发言稿",
            color = "A08AE8",
            badge = "评课稿",
            sub = "评课发言一键出",
            apiKind = AiExtraApiKind.SPEECH,
            summaryRequirement = "请生成评课发言稿，先肯定亮点再提建议，从目标、环节、师生互动、板书/媒体和目标达成等角度评价，语气专业友善。",
            generatingLabel = "正在生成评课稿中，确定要退出嘛？",
            fields = listOf(
                AiExtraField("topic", "课题 / 课型", "如：公开课《圆的面积》、示范课阅读教学", true, AiExtraField.Kind.TEXT),
                AiExtraField("grade", "学段科目", "请输入自定义学段科目", true, AiExtraField.Kind.CHIPS, listOf("小学语文", "小学数学", "初中英语", "高中物理", "自定义")),
                AiExtraField("extra", "听课感受", "亮点、建议、想强调的评价角度（选填）", false, AiExtraField.Kind.TEXT_VIEW)
            )
        ),
        AiExtraToolSpec(
            id = "ExtraHomeworkReview",
            title = "作业讲评",
            desc = "错题讲评课大纲",
            color = "E8B85C",
            badge = "作业讲评",
            sub = "讲评课一键生成",
            apiKind = AiExtraApiKind.PPT_OUTLINE,
            summaryRequirement = "请生成作业/试卷讲评课PPT大纲，含整体学情、典型错题归因、变式训练、方法归纳和课后巩固，适合课堂讲评。",
            generatingLabel = "正在生成作业讲评中，确定要退出嘛？",
            fields = listOf(
                AiExtraField("topic", "讲评主题", "如：单元检测错题讲评、作文讲评", true, AiExtraField.Kind.TEXT),
                AiExtraField("grade", "学段科目", "请输入自定义学段科目", true, AiExtraField.Kind.CHIPS, listOf("小学语文", "小学数学", "初中数学", "高中英语", "自定义")),
                AiExtraField("extra", "错题要点", "高频错因、典型题、希望强调的方法（选填）", false, AiExtraField.Kind.TEXT_VIEW)
            )
        )
    )

    /**
     * Sixteen tools at indexes 24 to 39 of all, using only the PPT_OUTLINE and SPEECH apiKind
     * values. Besides clinical entries such as case reports, nursing rounds and preoperative
     * talks, the list also holds graduation, ceremony hosting, league and party applications,
     * English courseware, memorial and wedding hosting, award speeches and onboarding. Membership
     * in this list therefore says nothing about a tool being medical. ExtraPreopTalk states in
     * both desc and summaryRequirement that its output is not medical advice, so the prompt text
     * carries that disclaimer on its own.
     */
    val medical = listOf(
        AiExtraToolSpec(
            id = "ExtraCaseReport",
            title = "病例汇报",
            desc = "按病种生成病例汇报大纲，含病史、诊断与讨论",
            color = "5CB8A8",
            badge = "病例汇报",
            sub = "病例PPT一键生成",
            apiKind = AiExtraApiKind.PPT_OUTLINE,
            summaryRequirement = "请生成规范病例汇报PPT大纲，含封面、病史摘要、辅助检查、诊断与鉴别、治疗经过、讨论和小结，医学表述专业。",
            generatingLabel = "正在生成病例汇报中，确定要退出嘛？",
            fields = listOf(
                AiExtraField("topic", "病种 / 病例", "如：急性心肌梗死、妊娠期高血压、结肠恶性肿瘤", true, AiExtraField.Kind.TEXT),
                AiExtraField("subject", "科室", "请输入自定义科室", true, AiExtraField.Kind.CHIPS, listOf("内科", "外科", "急诊", "儿科", "妇产科", "自定义")),
                AiExtraField("extra", "病例要点", "主诉、检查、治疗经过、想讨论的问题（选填）", false, AiExtraField.Kind.TEXT_VIEW)
            )
        ),
        AiExtraToolSpec(
            id = "ExtraNursingRound",
            title = "护理查房",
            desc = "护理查房、进修汇报、操作流程一键出大纲",
            color = "E890B0",
            badge = "护理查房",
            sub = "查房/进修汇报生成",
            apiKind = AiExtraApiKind.PPT_OUTLINE,
            summaryRequirement = "请生成护理查房PPT大纲，含患者概况、护理评估、护理问题、措施与依据、健康教育和讨论，符合护理教学查房习惯。",
            generatingLabel = "正在生成护理查房中，确定要退出嘛？",
            fields = listOf(
                AiExtraField("topic", "查房主题", "如：护理教学查房、电动洗胃操作、护士进修汇报", true, AiExtraField.Kind.TEXT),
                AiExtraField("subject", "科室层级", "请输入自定义科室", true, AiExtraField.Kind.CHIPS, listOf("内科护理", "外科护理", "急诊护理", "产科护理", "养老护理", "自定义")),
                AiExtraField("extra", "补充信息", "患者情况、操作步骤、教学重点（选填）", false, AiExtraField.Kind.TEXT_VIEW)
            )
        ),
        AiExtraToolSpec(
            id = "ExtraHealthScience",
            title = "健康科普",
            desc = "急救、慢病、校园健康课等科普大纲",
            color = "6BC48A",
            badge = "健康科普",
            sub = "急救/宣讲一键生成",
            apiKind = AiExtraApiKind.PPT_OUTLINE,
            summaryRequirement = "请生成健康科普PPT大纲，科学准确、通俗易懂，含是什么、为什么、怎么做、常见误区和小结。",
            generatingLabel = "正在生成健康科普中，确定要退出嘛？",
            fields = listOf(
                AiExtraField("topic", "科普主题", "如：热射病急救、艾滋病预防、禁毒宣传", true, AiExtraField.Kind.TEXT),
                AiExtraField("grade", "受众", "请输入自定义受众", true, AiExtraField.Kind.CHIPS, listOf("小学生", "中学生", "家长", "社区居民", "医院宣教", "自定义")),
                AiExtraField("extra", "补充要求", "时长、必须讲到的知识点、风格（生动/严谨）", false, AiExtraField.Kind.TEXT_VIEW)
            )
        ),
        AiExtraToolSpec(
            id = "ExtraMentalHealth",
            title = "心理健康",
            desc = "情绪管理、拒绝内耗、压力疏导等心理课",
            color = "A08AE8",
            badge = "心理健康",
            sub = "心理课/班会一键生成",
            apiKind = AiExtraApiKind.PPT_OUTLINE,
            summaryRequirement = "请生成心理健康讲座/班会PPT大纲，避免说教，含现象、原因、调节方法和互动环节，措辞积极安全。",
            generatingLabel = "正在生成心理健康内容中，确定要退出嘛？",
            fields = listOf(
                AiExtraField("topic", "心理主题", "如：拒绝内耗、情绪管理与压力释放", true, AiExtraField.Kind.TEXT),
                AiExtraField("grade", "对象", "请输入自定义对象", true, AiExtraField.Kind.CHIPS, listOf("小学", "初中", "高中", "大学", "自定义")),
                AiExtraField("extra", "补充要求", "班会还是心理课、希望加入的互动", false, AiExtraField.Kind.TEXT_VIEW)
            )
        ),
        AiExtraToolSpec(
            id = "ExtraGraduation",
            title = "毕业纪念",
            desc = "成长纪念册、毕业典礼煽情稿大纲",
            color = "E8A06A",
            badge = "毕业纪念",
            sub = "纪念册/典礼大纲",
            apiKind = AiExtraApiKind.PPT_OUTLINE,
            summaryRequirement = "请生成毕业纪念PPT大纲，有成长时间线、难忘瞬间、师恩友情和展望未来，适合纪念册或毕业典礼播放，语气温暖煽情。",
            generatingLabel = "正在生成毕业纪念中，确定要退出嘛？",
            fields = listOf(
                AiExtraField("topic", "纪念主题", "如：六年级成长纪念册、毕业典礼", true, AiExtraField.Kind.TEXT),
                AiExtraField("grade", "学段", "请输入自定义学段", true, AiExtraField.Kind.CHIPS, listOf("幼儿园", "小学", "初中", "高中", "大学", "自定义")),
                AiExtraField("extra", "想记录的内容", "课内课外、同学老师、想要的煽情程度", false, AiExtraField.Kind.TEXT_VIEW)
            )
        ),
        AiExtraToolSpec(
            id = "ExtraCeremonyHost",
            title = "典礼主持",
            desc = "毕业典礼、升学宴、汇演主持词",
            color = "E888A8",
            badge = "典礼主持",
            sub = "主持词一键生成",
            apiKind = AiExtraApiKind.SPEECH,
            summaryRequirement = "请生成完整典礼主持词，含开场、逐项串场、互动和结束语，口语化、有仪式感，可直接照着讲。",
            generatingLabel = "正在生成典礼主持词中，确定要退出嘛？",
            fields = listOf(
                AiExtraField("topic", "典礼主题", "如：高中毕业典礼、升学宴、六一汇演", true, AiExtraField.Kind.TEXT),
                AiExtraField("occasion", "典礼类型", "请输入自定义类型", true, AiExtraField.Kind.CHIPS, listOf("毕业典礼", "升学宴", "六一汇演", "颁奖典礼", "自定义")),
                AiExtraField("extra", "流程补充", "嘉宾、节目顺序、需要串场的环节", false, AiExtraField.Kind.TEXT_VIEW)
            )
        ),
        AiExtraToolSpec(
            id = "ExtraPartyLeague",
            title = "入团入党",
            desc = "入团申请、入党积极分子、微党课大纲",
            color = "E87878",
            badge = "入团入党",
            sub = "申请/微党课一键生成",
            apiKind = AiExtraApiKind.PPT_OUTLINE,
            summaryRequirement = "请生成入团/入党相关PPT大纲，认识正确、事例具体、结构完整，含个人介绍、思想认识、事迹和今后打算。",
            generatingLabel = "正在生成入团入党内容中，确定要退出嘛？",
            fields = listOf(
                AiExtraField("topic", "主题 / 姓名", "如：入团申请PPT、微党课·雷锋精神", true, AiExtraField.Kind.TEXT),
                AiExtraField("occasion", "类型", "请输入自定义类型", true, AiExtraField.Kind.CHIPS, listOf("入团申请", "入党积极分子", "微党课", "自定义")),
                AiExtraField("extra", "个人事迹 / 要点", "经历、认识、想突出的事例（选填）", false, AiExtraField.Kind.TEXT_VIEW)
            )
        ),
        AiExtraToolSpec(
            id = "ExtraEnglishCourse",
            title = "英语课件",
            desc = "中英对照课件，英文内容附中文翻译",
            color = "5BA8E0",
            badge = "英语课件",
            sub = "中英对照一键生成",
            apiKind = AiExtraApiKind.PPT_OUTLINE,
            summaryRequirement = "请生成英语课件PPT大纲，英文为主、关键句后附中文翻译，含导入、知识点、例句、活动和小结，适合课堂教学。",
            generatingLabel = "正在生成英语课件中，确定要退出嘛？",
            fields = listOf(
                AiExtraField("topic", "课题", "如：The Truman Show、Chinese music and dance", true, AiExtraField.Kind.TEXT),
                AiExtraField("grade", "学段", "请输入自定义学段", true, AiExtraField.Kind.CHIPS, listOf("小学", "初中", "高中", "大学", "自定义")),
                AiExtraField("extra", "补充要求", "中英对照、页数、是否演讲、需翻译的要点", false, AiExtraField.Kind.TEXT_VIEW)
            )
        ),
        AiExtraToolSpec(
            id = "ExtraPreopTalk",
            title = "术前谈话",
            desc = "知情同意沟通要点提纲（非医疗建议）",
            color = "5CB8A8",
            badge = "术前谈话",
            sub = "沟通提纲一键出",
            apiKind = AiExtraApiKind.SPEECH,
            summaryRequirement = "请生成术前谈话沟通提纲（非医疗诊断建议），含病情说明结构、手术必要性、主要风险告知要点、替代方案提示、签字确认流程和人文安抚用语，表述专业谨慎。",
            generatingLabel = "正在生成术前谈话中，确定要退出嘛？",
            fields = listOf(
                AiExtraField("topic", "手术 / 操作", "如：腹腔镜胆囊切除、剖宫产", true, AiExtraField.Kind.TEXT),
                AiExtraField("subject", "科室", "请输入自定义科室", true, AiExtraField.Kind.CHIPS, listOf("外科", "骨科", "妇产科", "眼科", "自定义")),
                AiExtraField("extra", "补充要点", "患者情况、需强调的风险与注意事项（选填）", false, AiExtraField.Kind.TEXT_VIEW)
            )
        ),
        AiExtraToolSpec(
            id = "ExtraFurtherStudy",
            title = "进修总结",
            desc = "进修结束汇报总结",
            color = "7BA8E8",
            badge = "进修总结",
            sub = "进修汇报一键出",
            apiKind = AiExtraApiKind.PPT_OUTLINE,
            summaryRequirement = "请生成进修总结PPT大纲，含进修背景、学习内容、技能收获、典型病例体会、问题反思和回科改进计划。",
            generatingLabel = "正在生成进修总结中，确定要退出嘛？",
            fields = listOf(
                AiExtraField("topic", "进修方向", "如：ICU护理进修、超声诊断进修", true, AiExtraField.Kind.TEXT),
                AiExtraField("subject", "科室", "请输入自定义科室", true, AiExtraField.Kind.CHIPS, listOf("内科", "外科", "护理", "医技", "自定义")),
                AiExtraField("extra", "进修收获", "时长、学到的技术、带回的改进点（选填）", false, AiExtraField.Kind.TEXT_VIEW)
            )
        ),
        AiExtraToolSpec(
            id = "ExtraAcademicTalk",
            title = "学术发言",
            desc = "学术会议短口头报告稿",
            color = "9B8EE8",
            badge = "学术发言",
            sub = "会议口播一键出",
            apiKind = AiExtraApiKind.SPEECH,
            summaryRequirement = "请生成学术会议口头报告稿，含开场致谢、背景、方法/要点、结果亮点、结论与展望，口语化但专业，约 5 到 8 分钟。",
            generatingLabel = "正在生成学术发言中，确定要退出嘛？",
            fields = listOf(
                AiExtraField("topic", "报告题目", "如：急性胰腺炎早期液体复苏进展", true, AiExtraField.Kind.TEXT),
                AiExtraField("occasion", "会议场合", "请输入自定义场合", true, AiExtraField.Kind.CHIPS, listOf("科室晨会", "院内学术会", "学会年会", "自定义")),
                AiExtraField("extra", "报告要点", "时长、核心结论、想强调的数据（选填）", false, AiExtraField.Kind.TEXT_VIEW)
            )
        ),
        AiExtraToolSpec(
            id = "ExtraMemorialHost",
            title = "追思主持",
            desc = "哀悼、追思会庄重主持词",
            color = "8A9AA8",
            badge = "追思主持",
            sub = "追思主持词生成",
            apiKind = AiExtraApiKind.SPEECH,
            summaryRequirement = "请生成庄重得体的追思/哀悼主持词，含开场、默哀指引、生平缅怀串场、来宾致辞衔接和结束语，语气肃穆温暖，避免轻浮。",
            generatingLabel = "正在生成追思主持词中，确定要退出嘛？",
            fields = listOf(
                AiExtraField("topic", "追思对象 / 主题", "如：敬爱的张老师追思会", true, AiExtraField.Kind.TEXT),
                AiExtraField("occasion", "仪式类型", "请输入自定义类型", true, AiExtraField.Kind.CHIPS, listOf("追思会", "悼念仪式", "纪念座谈会", "自定义")),
                AiExtraField("extra", "流程补充", "致辞人、默哀、生平介绍等环节（选填）", false, AiExtraField.Kind.TEXT_VIEW)
            )
        ),
        AiExtraToolSpec(
            id = "ExtraWeddingHost",
            title = "婚礼寿宴",
            desc = "婚礼、寿宴主持词",
            color = "E890B0",
            badge = "婚礼寿宴",
            sub = "喜宴主持一键出",
            apiKind = AiExtraApiKind.SPEECH,
            summaryRequirement = "请生成喜庆热闹的婚礼/寿宴主持词，含开场暖场、逐项仪式串场、互动和结束语，口语化有气氛，可直接照着讲。",
            generatingLabel = "正在生成婚礼寿宴主持词中，确定要退出嘛？",
            fields = listOf(
                AiExtraField("topic", "宴席主题", "如：张先生李女士婚礼、八十大寿", true, AiExtraField.Kind.TEXT),
                AiExtraField("occasion", "宴席类型", "请输入自定义类型", true, AiExtraField.Kind.CHIPS, listOf("婚礼", "寿宴", "满月宴", "乔迁宴", "自定义")),
                AiExtraField("extra", "流程补充", "新人/寿星信息、节目、敬酒环节（选填）", false, AiExtraField.Kind.TEXT_VIEW)
            )
        ),
        AiExtraToolSpec(
            id = "ExtraAwardSpeech",
            title = "表彰颁奖",
            desc = "颁奖词、推荐词一键生成",
            color = "E8B85C",
            badge = "表彰颁奖",
            sub = "颁奖词一键生成",
            apiKind = AiExtraApiKind.SPEECH,
            summaryRequirement = "请生成表彰颁奖词，先渲染意义再介绍事迹，最后宣读奖项并邀请上台，语言有感染力、节奏适合现场宣读。",
            generatingLabel = "正在生成表彰颁奖词中，确定要退出嘛？",
            fields = listOf(
                AiExtraField("topic", "奖项 / 对象", "如：优秀教师、先进集体、三好学生", true, AiExtraField.Kind.TEXT),
                AiExtraField("occasion", "场合", "请输入自定义场合", true, AiExtraField.Kind.CHIPS, listOf("学校表彰", "医院表彰", "企业年会", "自定义")),
                AiExtraField("extra", "事迹亮点", "获奖理由、典型事例（选填）", false, AiExtraField.Kind.TEXT_VIEW)
            )
        ),
        AiExtraToolSpec(
            id = "ExtraOnboarding",
            title = "入职培训",
            desc = "新生入学 / 新员工入职培训大纲",
            color = "6B9BE8",
            badge = "入职培训",
            sub = "培训大纲一键出",
            apiKind = AiExtraApiKind.PPT_OUTLINE,
            summaryRequirement = "请生成入职/入学培训PPT大纲，含欢迎与介绍、组织文化、规章制度、岗位/学业要求、安全须知、答疑与考核安排。",
            generatingLabel = "正在生成入职培训中，确定要退出嘛？",
            fields = listOf(
                AiExtraField("topic", "培训主题", "如：新生入学教育、护士岗前培训", true, AiExtraField.Kind.TEXT),
                AiExtraField("occasion", "培训对象", "请输入自定义对象", true, AiExtraField.Kind.CHIPS, listOf("新生入学", "新员工入职", "规培学员", "自定义")),
                AiExtraField("extra", "培训要点", "制度、安全、文化、考核要求（选填）", false, AiExtraField.Kind.TEXT_VIEW)
            )
        ),
        AiExtraToolSpec(
            id = "ExtraDeptLearning",
            title = "业务学习",
            desc = "科室业务学习 PPT 大纲",
            color = "5BA8E0",
            badge = "业务学习",
            sub = "科室学习一键出",
            apiKind = AiExtraApiKind.PPT_OUTLINE,
            summaryRequirement = "请生成科室业务学习PPT大纲，含学习目标、相关指南要点、临床要点、病例讨论、注意事项和小结测验，适合科内培训。",
            generatingLabel = "正在生成业务学习中，确定要退出嘛？",
            fields = listOf(
                AiExtraField("topic", "学习主题", "如：脓毒症早期识别、静脉治疗规范", true, AiExtraField.Kind.TEXT),
                AiExtraField("subject", "科室", "请输入自定义科室", true, AiExtraField.Kind.CHIPS, listOf("内科", "外科", "急诊", "护理", "自定义")),
                AiExtraField("extra", "补充要求", "指南依据、病例讨论、考核点（选填）", false, AiExtraField.Kind.TEXT_VIEW)
            )
        )
    )

    /**
     * Because this is a getter and not a stored val, the three lists are read at call time, after
     * the object has finished initialising. A stored initializer placed above the lists would
     * instead run during initialisation, while they are still unassigned. Each access runs two
     * List plus operations and returns a new 40-element list (8 + 16 + 16) in the order
     * commonExtras, campus, medical. Two separate reads compare equal but are distinct objects.
     * That order also fixes which entry spec returns first.
     */
    val all: List<AiExtraToolSpec>
        get() = commonExtras + campus + medical
}
