/*
 * One page of practice lessons, with paging fields inherited from PageResponse.
 */
package com.lanvonia.lanvonia.bean.practice;

import com.lanvonia.lanvonia.bean.PageResponse;

import java.util.List;

public
class PracticeLessonList extends PageResponse {
    public List<PracticeLessonBean> lessonList;
}
