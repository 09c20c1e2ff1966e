// Stand-in game package: the game itself runs in the Egret engine, which is not part of this project.
console.log("game package");
