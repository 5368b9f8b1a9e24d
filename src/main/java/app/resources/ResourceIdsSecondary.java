/*
 * Holds int resource identifiers as static fields for other code to pass to resource lookups such
 * as getString. The first block stores literal numeric IDs, while the later groups copy IDs from
 * the generated R.string class at class initialisation. Callers only read these fields. Because
 * none is final, each read loads the current value from this class instead of a constant copied
 * into the caller at compile time.
 */
package app.resources;

import com.jalsavan.whiteboard.R;

/***
 * Resource ID constants, each field named after the hexadecimal ID it holds.
 * ***/
public abstract class ResourceIdsSecondary {
	/**
	 * These literal IDs do not follow the generated R class, so each must match the resource table
	 * built with this app; if one drifts, a lookup resolves to another resource or throws
	 * Resources.NotFoundException.
	 */
	public static int resId7f1200a6 = 2131886246;
	public static int resId7f1200a9 = 2131886249;
	public static int resId7f120111 = 2131886353;
	public static int resId7f120112 = 2131886354;
	public static int resId7f120113 = 2131886355;
	public static int resId7f120114 = 2131886356;
	public static int resId7f12011a = 2131886362;
	public static int resId7f12011e = 2131886366;
	public static int resId7f12011f = 2131886367;
	public static int resId7f120121 = 2131886369;
	public static int resId7f120125 = 2131886373;
	public static int resId7f120137 = 2131886391;
	public static int resId7f120140 = 2131886400;
	public static int resId7f120143 = 2131886403;
	public static int resId7f120155 = 2131886421;
	public static int resId7f120156 = 2131886422;
	public static int resId7f120157 = 2131886423;
	public static int resId7f120158 = 2131886424;
	public static int resId7f12015d = 2131886429;
	public static int resId7f12015e = 2131886430;
	public static int resId7f12015f = 2131886431;
	public static int resId7f120161 = 2131886433;
	public static int resId7f12016e = 2131886446;
	public static int resId7f120171 = 2131886449;
	public static int resId7f120172 = 2131886450;
	public static int resId7f120173 = 2131886451;
	/**
	 * From here the literal fields stop being in ascending ID order, so find a field by its name
	 * rather than by where it sits in the list.
	 */
	public static int resId7f120001 = 2131886081;
	public static int resId7f120177 = 2131886455;
	public static int resId7f120020 = 2131886112;
	public static int resId7f120178 = 2131886456;
	public static int resId7f120023 = 2131886115;
	public static int resId7f12017d = 2131886461;
	public static int resId7f120027 = 2131886119;
	public static int resId7f120182 = 2131886466;
	public static int resId7f12002c = 2131886124;
	public static int resId7f120183 = 2131886467;
	public static int resId7f12002d = 2131886125;
	public static int resId7f120184 = 2131886468;
	public static int resId7f120035 = 2131886133;
	public static int resId7f120186 = 2131886470;
	public static int resId7f120040 = 2131886144;
	public static int resId7f120188 = 2131886472;
	public static int resId7f120041 = 2131886145;
	public static int resId7f12004a = 2131886154;
	public static int resId7f12005e = 2131886174;
	public static int resId7f12006c = 2131886188;
	public static int resId7f12006f = 2131886191;
	public static int resId7f120070 = 2131886192;
	public static int resId7f120071 = 2131886193;
	public static int resId7f120072 = 2131886194;
	public static int resId7f120074 = 2131886196;
	public static int resId7f120075 = 2131886197;
	public static int resId7f120076 = 2131886198;
	public static int resId7f120077 = 2131886199;
	public static int resId7f12007b = 2131886203;
	public static int resId7f12007d = 2131886205;
	public static int resId7f120082 = 2131886210;
	public static int resId7f12008a = 2131886218;
	public static int resId7f12008d = 2131886221;
	public static int resId7f12009e = 2131886238;

	/*
	 * The strings the code reads by name (getString); StringIds and StringResources are this class
	 * under the names some callers import.
	 */
	public static int notificationChannelName = R.string.notification_channel_name;
	public static int shareMessage = R.string.share_message;
	/**
	 * appName and title further down both hold R.string.app_name but are separate variables, so
	 * reassigning one leaves the other unchanged.
	 */
	public static int appName = R.string.app_name;
	public static int confirmTitle = R.string.confirm_title;
	public static int confirmYes = R.string.confirm_yes;
	public static int confirmNo = R.string.confirm_no;
	/**
	 * defaultYes and defaultNo point at resources distinct from confirmYes and confirmNo, so the
	 * two button pairs can carry different wording.
	 */
	public static int defaultYes = R.string.default_yes;
	public static int defaultNo = R.string.default_no;
	public static int defaultProjectName = R.string.default_project_name;
	public static int emptyProjectNameError = R.string.empty_project_name_error;
	public static int projectExistsError = R.string.project_exists_error;
	public static int emptyTextError = R.string.empty_text_error;

	// Splash, home, projects and my work screens
	public static int versionLabel = R.string.version_label;
	/**
	 * Four permission texts follow (permissionMessage, createProjectPermissionMessage,
	 * myWorkPermissionMessage and permissionRationale), each bound to its own resource, so editing
	 * one string does not change the others.
	 */
	public static int permissionTitle = R.string.permission_title;
	public static int permissionMessage = R.string.permission_message;
	public static int title = R.string.app_name;
	public static int createProjectPermissionMessage = R.string.create_project_permission_message;
	public static int myWorkPermissionMessage = R.string.my_work_permission_message;
	public static int projectsTitle = R.string.projects_title;
	public static int deleteConfirmMessage = R.string.delete_confirm_message;
	public static int deleteLabel = R.string.delete_label;
	public static int projectsDeletedMessage = R.string.projects_deleted_message;
	public static int noProjectsMessage = R.string.no_projects_message;
	public static int permissionRationale = R.string.permission_rationale;
	/**
	 * Despite its generic name, this field points at the my-work title resource, not at the app
	 * name held by title.
	 */
	public static int screenTitle = R.string.my_work_title;
	public static int emptyListMessage = R.string.empty_list_message;
	public static int deleteMessage = R.string.delete_message;
	public static int renamedTo = R.string.renamed_to;
	public static int renameFailed = R.string.rename_failed;
	public static int videosDeleted = R.string.videos_deleted;

	// Editor sub-screens (StickerOptionsActivity)
	public static int stickerOptionsTitle = R.string.sticker_options_title;
	/**
	 * The MIME type is kept as a string resource, so callers read it through getString like any
	 * display text.
	 */
	public static int imageMimeType = R.string.image_mime_type;

	// Settings, privacy policy and reminder notification
	public static int settingsTitle = R.string.settings_title;
	public static int privacyPolicyTitle = R.string.privacy_policy_title;
	public static int notificationBody = R.string.notification_body;

	// Editor (WhiteBoardActivity, its adapters and sticker views)
	public static int slideDeleteMessage = R.string.editor_slide_delete_message;
	/**
	 * The editor fields use resources whose keys start with editor_, and the Java name drops that
	 * prefix; keys do not always mirror field names, for example labelSlides maps to editor_slides
	 * and backgroundColor to editor_background_colour.
	 */
	public static int slideDeleteButton = R.string.editor_slide_delete_button;
	public static int arrangeUnavailableMessage = R.string.editor_arrange_unavailable;
	public static int exportFailed = R.string.editor_export_failed;
	public static int noAudio = R.string.editor_no_audio;
	public static int background = R.string.editor_background;
	public static int backgroundColor = R.string.editor_background_colour;
	public static int labelSlides = R.string.editor_slides;
	public static int exitMessage = R.string.editor_exit_message;
	public static int exitPositiveText = R.string.editor_exit_positive;
	/**
	 * busyExitMessage and exitMessage are separate resources, so the busy case can show its own
	 * exit text.
	 */
	public static int busyExitMessage = R.string.editor_busy_exit_message;
	public static int confirmMessage = R.string.editor_confirm_message;
	/**
	 * confirmMessage and confirmButton use editor-specific resources, separate from confirmTitle,
	 * confirmYes and confirmNo in the first group.
	 */
	public static int confirmButton = R.string.editor_confirm_button;
}
