/*
 * Contract for storing projects: list all, fetch one, check existence and insert a model, update
 * the audio path, hand id or slides by project name, delete by name, and delete a list of models.
 */
package com.jalsavan.whiteboard.datalayers.roomdb;

import java.util.ArrayList;
import java.util.List;

public interface ProjectDao {

    List<ProjectDataModel> getListOfProjects();

    ProjectDataModel getProjectDetail(String projectName);

    int checkIfProjectExist(String projectName);

    void insertProjectData(ProjectDataModel projectDataModel);

    void updateAudioPath(String projectAudioPath, String projectName);

    void updateHandId(int handId, String projectName);

    void updateProjectSlide(String projectName, String slides);

    void deleteAllSelectedFontStyleText(ArrayList<ProjectDataModel> projectDataModels);

    void deleteProject(String projectName);
}
