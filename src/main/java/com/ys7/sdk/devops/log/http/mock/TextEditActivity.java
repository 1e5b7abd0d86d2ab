/*
 * Shows text in an editable field and returns the edited result, either to a caller waiting for a
 * result or to a file on disk. In text mode the input from the intent is pretty-printed first: as
 * JSON through Gson, or as XML through a Transformer when it is wrapped in angle brackets. In file
 * mode the file content is loaded unchanged. The fromFile flag chosen in onCreate decides what
 * saveClick does: in file mode it writes the file back, and in text mode it returns the original
 * and edited text in the result intent. The static format and appendIndent helpers offer a
 * separate character-level XML indenter.
 */
package com.ys7.sdk.devops.log.http.mock;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParser;
import com.ys7.sdk.devops.DevOps;
import com.ys7.sdk.devops.R;
import com.ys7.sdk.devops.dclog.event.FileEditEvent;
import com.ys7.sdk.devops.util.FileUtil;
import com.ys7.sdk.devops.util.GsonUtil;
import com.ys7.sdk.devops.util.TipsDialog;

import java.io.File;
import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.XMLConstants;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

public class TextEditActivity extends Activity {

    public EditText editText;
    public String text;
    /**
     * Set only in file mode; saveClick writes the edited content back to this path.
     */
    public File file;
    public boolean fromFile = false;

    /**
     * Starts text mode with no warning dialog and no position, so the result intent carries no
     * "position" extra.
     */
    public static void open(Activity activity, String text, int requestCode) {
        Intent intent = new Intent(activity, TextEditActivity.class);
        intent.putExtra("text", text);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The position is echoed back unchanged in the result, so the calling fragment can tell which
     * item was edited; warnTips, if not empty, is shown above the editor.
     */
    public static void editText(Fragment fragment, int position, String text, String warnTips, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), TextEditActivity.class);
        intent.putExtra("text", text);
        intent.putExtra("showTips", true);
        intent.putExtra("position", position);
        intent.putExtra("warnTips", warnTips);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * With no "text" extra, onCreate takes the file branch and loads the file's content.
     */
    public static void editFile(Fragment fragment, File file, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), TextEditActivity.class);
        intent.putExtra("file", file);
        intent.putExtra("showTips", true);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mdp_activity_text_edit);
        editText = findViewById(R.id.edit);
        if (getIntent().hasExtra("text")) {
            text = getIntent().getStringExtra("text");
            if (GsonUtil.isJson(text)) {
                Gson gson = new GsonBuilder()
                        .disableHtmlEscaping()
                        .setPrettyPrinting()
                        .serializeNulls()
                        .create();
                gson = GsonUtil.buildCompatGson(gson);
                // The JSON is parsed and then re-serialized, which replaces the caller's layout
                // with Gson's pretty printing and keeps null members.
                text = gson.toJson(JsonParser.parseString(text));
            } else if (text.startsWith("<") && text.endsWith(">")) {
                text = formatXml(text);
            }
        } else {
            // This branch runs whenever "text" is absent, so the caller must supply a "file"
            // extra.
            file = (File) getIntent().getSerializableExtra("file");
            fromFile = true;
            text = FileUtil.getFileContent(file);
        }

        if (getIntent().hasExtra("warnTips")) {
            String warnTips = getIntent().getStringExtra("warnTips");
            if (!TextUtils.isEmpty(warnTips)) {
                TextView tvTips = findViewById(R.id.tv_tips);
                tvTips.setVisibility(View.VISIBLE);
                tvTips.setText(warnTips);
            }
        }

        if (getIntent().getBooleanExtra("showTips", false)) {
            TipsDialog.showTipsDialog("编辑提示", "注意数据格式，不要随意修改，否则可能导致程序崩溃");
        }
        editText.setText(text);
    }

    /**
     * Starts a new line, then adds one space per level; an indent of 2 appends "\n  ", and zero or
     * a negative value appends only the newline.
     */
    public static void appendIndent(StringBuilder sb, int indent) {
        sb.append("\n");
        while (indent-- > 0) {
            sb.append(" ");
        }
    }

    /**
     * Indents nested elements by two spaces; if formatting fails, the input is returned unchanged.
     */
    public String formatXml(String input) {
        return prettyFormat(input, "2");
    }

    /**
     * 格式化xml
     */
    public static String prettyFormat(String input, String indent) {
        Source xmlInput = new StreamSource(new StringReader(input));
        StringWriter stringWriter = new StringWriter();
        // Starts as the raw input, so any exception during the transform leaves the caller's text
        // as it was.
        String xmlString = input;
        try {
            StreamResult xmlOutput = new StreamResult(stringWriter);
            TransformerFactory transformerFactory = TransformerFactory.newInstance();
            // 禁止加载外部DTD与样式表，不支持时忽略
            try {
                transformerFactory.setAttribute(XMLConstants.ACCESS_EXTERNAL_DTD, "");
                transformerFactory.setAttribute(XMLConstants.ACCESS_EXTERNAL_STYLESHEET, "");
            } catch (IllegalArgumentException ignored) {
            }
            Transformer transformer = transformerFactory.newTransformer();
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            transformer.setOutputProperty(OutputKeys.DOCTYPE_PUBLIC, "yes");
            // indent-amount is an output property in the Apache xslt namespace that sets the
            // number of spaces per nesting level, given as a string.
            transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", indent);
            transformer.transform(xmlInput, xmlOutput);
            xmlString = stringWriter.toString().trim();
        } catch (Exception e) {
        }
        return xmlString;
    }

    /**
     * 按标签层级为xml添加换行与缩进
     */
    public static String format(String text) {
        // Works on raw characters rather than a parser, so malformed input is still processed; any
        // exception leaves whatever was built up to that point.
        char[] xmlChar = null;
        StringBuilder xmlFormatBuilder = new StringBuilder();
        String header = null;
        try {
            //分割编码
            if (text != null) {
                if (text.trim().startsWith("<?")) {
                    // Splits off the leading "<?...?>" declaration so that it is not indented, and
                    // puts it back at the front at the end.
                    header = text.trim().substring(0, text.trim().indexOf("?>") + 2);
                    text = text.trim().substring(text.trim().indexOf("?>") + 2, text.trim().length());
                }
                xmlChar = text.toCharArray();
                //生成缩进的xmlForatBuilder
                int insideTagDepth = 0;
                boolean lastWasOpenTag = false;
                for (int i = 0; i < xmlChar.length; i++) {
                    // An opening tag (not "</" and not "<!") starts a new indented line and goes
                    // one level deeper. For "<a><b/></a>" the output is "\n<a>\n <b/>\n</a>", with
                    // a leading newline.
                    if (xmlChar[i] == '<' && i != xmlChar.length - 1 && xmlChar[i + 1] != '/'
                            && xmlChar[i + 1] != '!') {
                        appendIndent(xmlFormatBuilder, insideTagDepth);
                        xmlFormatBuilder.append(xmlChar[i]);
                        insideTagDepth++;
                        lastWasOpenTag = true;
                    } else if (xmlChar[i] == '<' && i != xmlChar.length - 1 && xmlChar[i + 1] == '/') {
                        // A closing tag directly after its opening tag stays on the same line, as
                        // in "<a></a>"; otherwise it goes on its own line, one level out.
                        if (!lastWasOpenTag) {
                            appendIndent(xmlFormatBuilder, insideTagDepth - 1);
                        }
                        xmlFormatBuilder.append(xmlChar[i]).append(xmlChar[i + 1]);
                        insideTagDepth--;
                        // Skips the '/' that has already been appended together with the '<'.
                        i++;
                        lastWasOpenTag = false;
                    } else if (xmlChar[i] == '>' && i > 0 && xmlChar[i - 1] == '/') {
                        xmlFormatBuilder.append(xmlChar[i]);
                        insideTagDepth--;
                        lastWasOpenTag = false;
                    } else {
                        xmlFormatBuilder.append(xmlChar[i]);
                    }
                }
            }
        } catch (Exception e) {
        }
        if (header != null) {
            xmlFormatBuilder.insert(0, header);//添加抽取的文件类型头
        }
        return xmlFormatBuilder.toString();
    }

    public void recoverClick(View view) {
        finish();
    }

    public void saveClick(View view) {
        if (fromFile) {
            // The file is written without checking the format of the content.
            FileUtil.saveFile(file, editText.getText().toString());
            setResult(RESULT_OK);
            finish();
            Toast.makeText(DevOps.getContext(), "保存成功", Toast.LENGTH_SHORT).show();
            FileEditEvent.getTxtEditEvent().obtainEventNow();
        } else {
            Intent intent = new Intent();
            if (getIntent().hasExtra("position")) {
                intent.putExtra("position", getIntent().getIntExtra("position", -1));
            }
            // The "original" value is the formatted text from onCreate, not the raw string the
            // caller passed in, so comparing the two gives only the user's edits.
            intent.putExtra("original", text);
            intent.putExtra("text", editText.getText().toString());
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
