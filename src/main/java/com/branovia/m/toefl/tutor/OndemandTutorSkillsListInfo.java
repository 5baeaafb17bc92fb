/*
 * Holds the parsed skill tags; getSkillsItem returns the live list, which the parser clears and
 * fills in place.
 */
package com.branovia.m.toefl.tutor;

import java.util.ArrayList;

public class OndemandTutorSkillsListInfo {
	
	private ArrayList<OndemandTutorSkillsInfo> skillsItem =new ArrayList<OndemandTutorSkillsInfo>();

	public ArrayList<OndemandTutorSkillsInfo> getSkillsItem() {
		return skillsItem;
	}

	public void setSkillsItem(ArrayList<OndemandTutorSkillsInfo> skillsItem) {
		this.skillsItem = skillsItem;
	}
}
