/*
 * Holds a fixed table of app entries, built once when the class loads, each assembled with its own
 * fresh More.Builder.
 */
package com.torralia.puzzle.wordup;

/**
 * Its one member is static, so the table is reached through the class name without creating an
 * instance.
 */
public class MoreappData {

	/**
	 * Nine entries in array order; each sets a name, an image resource, a description and a dotted
	 * identifier through setUri, while the icon resource and background color stay at their
	 * default of 0. Two entries share the same name and description and differ only in image and
	 * identifier, so the name alone does not tell entries apart. The trailing comma after the last
	 * entry is legal Java and adds no element. The array is public, static and not final, so any
	 * code can read its entries or replace the whole table.
	 */
	public static More[] mores = new More[] 
			{
			
	        new More.Builder()
	                .setName("Fake Caller")
	                .setImgRes(R.drawable.fakecall)
	                .setDis("funny fake caller ID number make fun with your friends,  Now link and download it? ")
	                .setUri("com.fakecall.free.jokecall")
	                .create(),
			
	        new More.Builder()
	                .setName("Cracked screen prank")
	                .setImgRes(R.drawable.crackscreen)
					.setDis("Funny cracked screen prank make fun with your friends,  Now link and download it? ")
					.setUri("com.brokenscreen.prank.crackscreen")
					.create(),
			
			new More.Builder()
			        .setName("Broken Screen")
			        .setImgRes(R.drawable.brokensceen)
					.setDis("Funny broken screen prank app fool your friends,  Now link and download it? ")
					.setUri("com.brokenscreen.prank.free")
					.create(),
			
			new More.Builder()
					.setName("Broken Screen")
					.setImgRes(R.drawable.brokenscreen3)
					.setDis("Funny broken screen prank app fool your friends,  Now link and download it? ")
					.setUri("com.brokenscreen.prank.leogame2016")
					.create(),
			
			new More.Builder()
			        .setName("Fire Screen")
					.setImgRes(R.drawable.firescreen)
					.setDis("Funny fire screen prank burning on your screen , Now link and download it? ")
					.setUri("com.firescreen.prank.brokenscreen")
					.create(),
			
			new More.Builder()
			        .setName("Broken Screen Prank")
			        .setImgRes(R.drawable.brokenscreen)
					.setDis("Funny broken screen prank collection, including fist boxing screen、fire screen、electric screen、bomb screen,  Now link and download it? ")
					.setUri("com.crackedscreen.broken.prank")
					.create(),
			
			new More.Builder()
			         .setName("Color Switch Jump")
					 .setImgRes(R.drawable.colorswitch)
					 .setDis("Addictive and challenging color switch action game, let color balls cross multi colored obstacle, Now link and download it? ")
					 .setUri("com.color.jump.colorswitch")
					 .create(),
			
			new More.Builder()
			        .setName("weapon Simulator")
					.setImgRes(R.drawable.weaponsimulator0)
					.setDis("Realistic weapon simulator collection, including lightsaber、bomb、guns and sword,  Now link and download it?")
					.setUri("com.weapon.ultimate2015.free")
					.create(),
					
			new More.Builder()
			        .setName("Guns Sound")
					.setImgRes(R.drawable.gunshoot)
					.setDis("Realistic simulator guns shooting sound game, Now link and download it?")
					.setUri("cn.gunssound.simulator.best2015")
					.create(),
			

		};
}
