/*
 * Links an animal id to one piece of text. Several instances may carry the same animalId, and
 * nothing here merges them.
 */
package cn.com.jalnenex;

public class AnimalSaysInfo {
	private short animalId;
	private String saysCont;
	public short getAnimalId() {
		return animalId;
	}
	public String getSaysCont() {
		return saysCont;
	}
	public void setAnimalId(short animalId) {
		this.animalId = animalId;
	}
	public void setSaysCont(String saysCont) {
		this.saysCont = saysCont;
	}
	
}
