/*
 * Filters a list of SearchData items against a query and records where each hit lies in the item's
 * text. getFilterContactList walks the list and calls contains on each item. When the query has no
 * ASCII letter, contains matches a plain substring. Otherwise it converts the query to spelling
 * through CharacterParser, escapes regex metacharacters, and tries a first-letter match, then a
 * full-spelling match. A hit writes the range back onto the item, so items are changed in place.
 */
package com.galdeza.libs.base.util.search;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 描述：	搜索工具类
 */
public class SearchUtil {

	/**
	 * 解析数据进行搜索
	 * 
	 * @param filterStr
	 * @param sourceDateList
	 * @return
	 */
	public static <T extends SearchData> List<T> getFilterContactList(CharSequence filterStr, List<T> sourceDateList) {
		// A null or empty source yields null, not an empty list; otherwise a new list keeps source
		// order.
		if (sourceDateList != null && sourceDateList.size() > 0) {
			List<T> filterDateList = new ArrayList<T>();
			for (SearchData sortModel : sourceDateList) {
				// 对当前循环对象进行判断是否符合搜索内容
				if (!TextUtils.isEmpty(filterStr)) {
					if (contains(sortModel, filterStr.toString())) {
						filterDateList.add((T) sortModel);
					}
				} else {
					// An empty filter keeps every item and clears its highlight range to 0..0.
					sortModel.setSpannableNickEndIndex(0);
					sortModel.setSpannableNickStartIndex(0);
					filterDateList.add((T) sortModel);
				}
			}
			return filterDateList;
		}
		return null;
	}

	/**
	 * 判断字符串是否包含指定字符串
	 * @param searchData
	 * @param filter
     * @return
     */
	private static boolean contains(SearchData searchData, String filter) {
		String name = searchData.getSearchContent();
		// Items with null or empty text never match.
		if (TextUtils.isEmpty(name) && TextUtils.isEmpty(name)) {
			return false;
		}
		boolean finded = false;
		int start = 0;
		int end = 0;
		// A single ASCII letter anywhere in the filter switches to spelling-based matching; a
		// filter of only digits or Han characters is matched as a literal substring.
		if (!isAllEnglish(filter)) {
			// 不含英文字母，直接从搜索内容中截取
			if (name.contains(filter)) {
				finded = true;
				start = name.indexOf(filter);
				end = start + filter.length();
			}
		} else {
			// 含英文字母，汉字转化为拼音进行筛选
			// 将搜索关键字转义为拼音
			CharacterParser characterParser = CharacterParser.getInstance();
			characterParser.setResource(filter);
			String pinyinFilterStr = characterParser.getSpelling();// 拼音
			// The spelling is compiled as a regex below, so metacharacters in the query are
			// escaped first; otherwise Pattern.compile could throw or match too loosely.
			pinyinFilterStr = processingWildcards(pinyinFilterStr);

			// 搜索内容首字母匹配
			if (pinyinFilterStr.length() < 6) {
				// 将搜索关键字转义为首字母匹配
				String firstLetterName = FirstLetterUtil.getFirstLetter(name);
				Matcher matcher = Pattern.compile(pinyinFilterStr, Pattern.CASE_INSENSITIVE).matcher(firstLetterName);
				finded = matcher.find();
				if (finded) {
					start = matcher.start();
					end = matcher.end();
				}
			}

			// 搜索内容完整拼音匹配
			if (!finded && pinyinFilterStr.length() > 1) {
				characterParser.setResource(name);
				String pinyinName = characterParser.getSpelling();// 拼音
				Matcher matcher = Pattern.compile(pinyinFilterStr, Pattern.CASE_INSENSITIVE).matcher(pinyinName);
				finded = matcher.find();
				// Empty matches are skipped. The loop sums each character's spelling length to
				// find which characters hold the match start and end. For example, with spellings
				// of length 3 and 4 (offsets 0–3 and 3–7), a match of 3..7 gives start=1 and
				// end=2.
				if (finded && matcher.start() < matcher.end()) {
					// 将拼音中的匹配位置换算为原内容中的字符下标
					int beforeLength = 0;
					char[] namechar = name.toCharArray();
					for (int i = 0; i < namechar.length; i++) {
						characterParser.setResource(String.valueOf(namechar[i]));
						String pinyin = characterParser.getSpelling();
						if (matcher.start() >= beforeLength && matcher.start() < beforeLength + pinyin.length()) {
							start = i;
						}
						if (matcher.end() > beforeLength && matcher.end() <= beforeLength + pinyin.length()) {
							end = i + 1;
						}
						beforeLength += pinyin.length();
					}
				}
			}
		}
		if (finded) {
			// 替换成指定颜色偏移量
			searchData.setSpannableNickStartIndex(start);
			searchData.setSpannableNickEndIndex(end);
		}
		return finded;
	}

	/**
	 * 处理搜索内容特殊字符
     * @param pinyinFilterStr
     * @return
     */
	private static String processingWildcards(String pinyinFilterStr) {
		// Each regex metacharacter gets a backslash in front, so "a.b" becomes "a\.b"; a string
		// without any of them is returned unchanged.
		if (pinyinFilterStr.contains("*") || pinyinFilterStr.contains(".") || pinyinFilterStr.contains("?")
				|| pinyinFilterStr.contains("+") || pinyinFilterStr.contains("$") || pinyinFilterStr.contains("^")
				|| pinyinFilterStr.contains("[") || pinyinFilterStr.contains("]") || pinyinFilterStr.contains("(")
				|| pinyinFilterStr.contains(")") || pinyinFilterStr.contains("{") || pinyinFilterStr.contains("}")
				|| pinyinFilterStr.contains("|") || pinyinFilterStr.contains("\\")) {
			char[] search = pinyinFilterStr.toCharArray();
			String result = "";
			for (int j = 0; j < search.length; j++) {
				if (search[j] == '*') {
					result += "\\*";
				} else if (search[j] == '(') {
					result += "\\(";
				} else if (search[j] == ')') {
					result += "\\)";
				} else if (search[j] == '?') {
					result += "\\?";
				} else if (search[j] == '.') {
					result += "\\.";
				} else if (search[j] == '+') {
					result += "\\+";
				} else if (search[j] == '$') {
					result += "\\$";
				} else if (search[j] == '^') {
					result += "\\^";
				} else if (search[j] == '[') {
					result += "\\[";
				} else if (search[j] == ']') {
					result += "\\]";
				} else if (search[j] == '{') {
					result += "\\{";
				} else if (search[j] == '}') {
					result += "\\}";
				} else if (search[j] == '|') {
					result += "\\|";
				} else if (search[j] == '\\') {
					result += "\\\\";
				} else {
					result += String.valueOf(search[j]);
				}
			}
			pinyinFilterStr = result;
		}
		return pinyinFilterStr;
	}

	/**
	 * 判断字符串是否包含英文字母
	 * @param str
	 * @return
	 */
	public static boolean isAllEnglish(String str) {
		// 正则匹配任意一个字母
		String regex = "[a-zA-Z]";
		Pattern p = Pattern.compile(regex);
		Matcher m = p.matcher(str);
		// Returns true as soon as one ASCII letter occurs anywhere in str; an empty string gives
		// false.
		if (m.find()) {
			return true;
		} else {
			return false;
		}
	}

}
